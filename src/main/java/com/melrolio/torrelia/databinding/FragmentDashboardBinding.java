/*
 * Gives typed access to the dashboard fragment layout. Final fields hold the two review buttons,
 * an animated cache-state view with its container and text, a progress circle for reviewed notes,
 * an anchor text and the inner container. A protected field holds the DashboardViewModel the
 * layout reads. Every static inflate and bind overload resolves through ViewDataBinding with
 * LayoutIds.fragment_dashboard. The subclass implements setViewModel, and button taps reach a view
 * model only after it has been set.
 */
package com.melrolio.torrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.rive.runtime.kotlin.RiveAnimationView;

import at.grabner.circleprogress.CircleProgressView;

import com.google.android.material.button.MaterialButton;
import com.melrolio.torrelia.LayoutIds;
import com.melrolio.torrelia.presentation.dashboard.DashboardViewModel;

public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final TextView anchor;

  @NonNull
  public final MaterialButton buttonReview;

  @NonNull
  public final MaterialButton buttonUnreviewed;

  @NonNull
  public final RiveAnimationView cacheState;

  @NonNull
  public final FrameLayout cacheStateContainer;

  @NonNull
  public final TextView cacheStateText;

  @NonNull
  public final ConstraintLayout dashboardContainer;

  @NonNull
  public final CircleProgressView notesReviewed;

  /**
   * Written only by the subclass's setViewModel, and null until then. getViewModel returns it
   * unchanged.
   */
  protected DashboardViewModel mViewModel;

  /**
   * The two MaterialButton parameters, and the anchor and cacheStateText TextViews, would still
   * compile if swapped. The order must therefore match the subclass's slot casts exactly.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView anchor, MaterialButton buttonReview, MaterialButton buttonUnreviewed,
      RiveAnimationView cacheState, FrameLayout cacheStateContainer, TextView cacheStateText,
      ConstraintLayout dashboardContainer, CircleProgressView notesReviewed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchor = anchor;
    this.buttonReview = buttonReview;
    this.buttonUnreviewed = buttonUnreviewed;
    this.cacheState = cacheState;
    this.cacheStateContainer = cacheStateContainer;
    this.cacheStateText = cacheStateText;
    this.dashboardContainer = dashboardContainer;
    this.notesReviewed = notesReviewed;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind. A null argument is
   * accepted, and taps on the review buttons are then ignored.
   */
  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);

  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The root supplies layout parameters, and attachToRoot also adds the view to it. This overload
   * delegates with a null component.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_dashboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view takes no container layout parameters and is not attached.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_dashboard, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_dashboard layout. The result is cast to this
   * type.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDashboardBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_dashboard);
  }
}
