package com.melrolio.torrelia.features.logs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.features.logs.LayoutIds;

import app.loglist.LogListItem;

/**
 * Binding for the item_log layout, one row of the log list. It exposes no views by id and keeps
 * the row's LogListItem in mItem.
 */
public abstract class ItemLogBinding extends ViewDataBinding {
  protected LogListItem mItem;

  protected ItemLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the item and schedules a rebind. This base class only exposes the item
   * through getItem.
   */
  public abstract void setItem(@Nullable LogListItem item);

  @Nullable
  public LogListItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_log. The deprecated overloads take an explicit component, and the
    // others pass the default one.
    return ViewDataBinding.<ItemLogBinding>inflateInternal(inflater, LayoutIds.item_log, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLogBinding>inflateInternal(inflater, LayoutIds.item_log, null, false, component);
  }

  public static ItemLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to an already inflated item_log view instead of inflating a new one.
    return (ItemLogBinding)bind(component, view, LayoutIds.item_log);
  }
}
