package com.melrolio.torrelia.features.logs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolio.torrelia.features.logs.LayoutIds;
import com.melrolio.torrelia.features.logs.presentation.LogViewModel;

/**
 * Binding for the activity_log layout. Only list is exposed as a view, and the bound model lives
 * in mViewModel so the subclass can read it when binding.
 */
public abstract class ActivityLogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  protected LogViewModel mViewModel;

  protected ActivityLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * The subclass stores the model and schedules a rebind. This base class only exposes the model
   * through getViewModel.
   */
  public abstract void setViewModel(@Nullable LogViewModel viewModel);

  @Nullable
  public LogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_log with the given component. When attachToRoot is false, root
    // only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, LayoutIds.activity_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Non-deprecated overloads pass the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogBinding>inflateInternal(inflater, LayoutIds.activity_log, null, false, component);
  }

  public static ActivityLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLogBinding)bind(component, view, LayoutIds.activity_log);
  }
}
