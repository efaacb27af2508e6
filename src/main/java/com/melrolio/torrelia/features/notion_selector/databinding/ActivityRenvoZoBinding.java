package com.melrolio.torrelia.features.notion_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the notion selector activity layout; each view field is set once in the constructor
 * and never reassigned.
 */
public abstract class ActivityRenvoZoBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final EditText textInput;

  @NonNull
  public final TextView title;

  /**
   * The view arguments arrive in the order declared here, so the subclass must pass its mapped
   * views in this same order.
   */
  protected ActivityRenvoZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyText, TextView errorText, ProgressBar progress, RecyclerView recyclerview,
      EditText textInput, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.progress = progress;
    this.recyclerview = recyclerview;
    this.textInput = textInput;
    this.title = title;
  }

  @NonNull
  public static ActivityRenvoZoBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned default component is discarded; the two-argument overload is then called with a
    // null component.
    DataBindingUtil.getDefaultComponent();
    // A null root means the inflated layout is not attached to any parent.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use {@link DataBindingUtil} to access the default
   * binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates the activity layout without a parent, so no parent layout parameters are applied.
    return (ActivityRenvoZoBinding)ViewDataBinding.<ActivityRenvoZoBinding>inflateInternal(inflater, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.activity_notion_selector, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is discarded, and the binding is built with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use {@link DataBindingUtil} to access the default
   * binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // When attachToRoot is true, root must be non-null for the layout to be added to it.
    return (ActivityRenvoZoBinding)ViewDataBinding.<ActivityRenvoZoBinding>inflateInternal(inflater, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.activity_notion_selector, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityRenvoZoBinding bind(@NonNull View view) {
    // The result is discarded; the view is bound with a null component.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use {@link DataBindingUtil} to access the default
   * binding component instance.
   */
  @NonNull
  @Deprecated
  public static ActivityRenvoZoBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must come from the activity layout, since binding is looked up by that layout id.
    return (ActivityRenvoZoBinding)ViewDataBinding.<ActivityRenvoZoBinding>bind(bindingComponent, view, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.activity_notion_selector);
  }
}
