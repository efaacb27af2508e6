/*
 * Gives typed access to the study fragment layout. Final fields hold a bar chart, a chip group, a
 * context row with two texts and an image, and an extended floating review button. Every static
 * inflate and bind overload resolves through ViewDataBinding with LayoutIds.fragment_study.
 * Callers get an instance only through these factories, and the subclass fills the fields.
 */
package com.melrolio.torrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.melrolio.torrelia.LayoutIds;

public abstract class FragmentStudyBinding extends ViewDataBinding {
  @NonNull
  public final BarChart chart;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final TextView contextCards;

  @NonNull
  public final LinearLayout contextContainer;

  @NonNull
  public final TextView contextScore;

  @NonNull
  public final ImageView contextSource;

  @NonNull
  public final ExtendedFloatingActionButton reviewButton;

  /**
   * contextCards and contextScore are both TextView, so swapping them compiles but misroutes the
   * fields. The order must match the subclass's slot casts.
   */
  protected FragmentStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart chart, ChipGroup chips, TextView contextCards, LinearLayout contextContainer,
      TextView contextScore, ImageView contextSource,
      ExtendedFloatingActionButton reviewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.chips = chips;
    this.contextCards = contextCards;
    this.contextContainer = contextContainer;
    this.contextScore = contextScore;
    this.contextSource = contextSource;
    this.reviewButton = reviewButton;
  }

  /**
   * The root supplies layout parameters, and attachToRoot also adds the view to it. This overload
   * delegates with a null component.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_study, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view has no container layout parameters and stays detached.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_study, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_study layout. The result is cast to this
   * type.
   */
  @NonNull
  public static FragmentStudyBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentStudyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStudyBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_study);
  }
}
