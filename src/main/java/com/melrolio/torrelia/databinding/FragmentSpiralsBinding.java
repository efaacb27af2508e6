/*
 * Gives typed access to the spirals fragment layout. The layout has a swipe-to-refresh container
 * around a RecyclerView, and an empty-state panel with two texts and six buttons. Final fields
 * hold the views. The layout declares no variables, so callers work with the views directly. Every
 * static inflate and bind overload resolves through ViewDataBinding with
 * LayoutIds.fragment_spirals.
 */
package com.melrolio.torrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.melrolio.torrelia.LayoutIds;

public abstract class FragmentSpiralsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton emptyButtonHowTo;

  @NonNull
  public final MaterialButton emptyButtonNoEvernote;

  @NonNull
  public final MaterialButton emptyButtonNotebooks;

  @NonNull
  public final MaterialButton emptyButtonSync;

  @NonNull
  public final MaterialButton emptyButtonSyncSources;

  @NonNull
  public final MaterialButton emptyButtonTags;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextThen;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Six MaterialButton parameters come in a row, plus two TextViews. Swapping any two still
   * compiles but points a field at the wrong view, so the order must match the subclass's slot
   * casts.
   */
  protected FragmentSpiralsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton emptyButtonHowTo, MaterialButton emptyButtonNoEvernote,
      MaterialButton emptyButtonNotebooks, MaterialButton emptyButtonSync,
      MaterialButton emptyButtonSyncSources, MaterialButton emptyButtonTags, TextView emptyText,
      TextView emptyTextThen, LinearLayout emptyView, RecyclerView recycler,
      SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyButtonHowTo = emptyButtonHowTo;
    this.emptyButtonNoEvernote = emptyButtonNoEvernote;
    this.emptyButtonNotebooks = emptyButtonNotebooks;
    this.emptyButtonSync = emptyButtonSync;
    this.emptyButtonSyncSources = emptyButtonSyncSources;
    this.emptyButtonTags = emptyButtonTags;
    this.emptyText = emptyText;
    this.emptyTextThen = emptyTextThen;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.swipeContainer = swipeContainer;
  }

  /**
   * The root supplies layout parameters, and attachToRoot also adds the view to it. This overload
   * delegates with a null component.
   */
  @NonNull
  public static FragmentSpiralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSpiralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_spirals, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view gets no container layout parameters and is not attached.
   */
  @NonNull
  public static FragmentSpiralsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSpiralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_spirals, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_spirals layout. The result is cast to this
   * type.
   */
  @NonNull
  public static FragmentSpiralsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSpiralsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpiralsBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_spirals);
  }
}
