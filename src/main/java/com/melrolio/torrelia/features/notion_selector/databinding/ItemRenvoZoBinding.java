package com.melrolio.torrelia.features.notion_selector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one row of the notion selector list, holding two switches and two text views.
 */
public abstract class ItemRenvoZoBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat pagesSwitch;

  @NonNull
  public final SwitchCompat syncSwitch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewDisabled;

  /**
   * The subclass passes the views in exactly this order: the pages switch, the sync switch, then
   * the two texts.
   */
  protected ItemRenvoZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat pagesSwitch, SwitchCompat syncSwitch, TextView textView,
      TextView textViewDisabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pagesSwitch = pagesSwitch;
    this.syncSwitch = syncSwitch;
    this.textView = textView;
    this.textViewDisabled = textViewDisabled;
  }

  @NonNull
  public static ItemRenvoZoBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and discarded; the row is inflated with a null component.
    DataBindingUtil.getDefaultComponent();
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
  public static ItemRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    // With no parent, the row gets no parent layout parameters; list adapters usually use the
    // three-argument overload instead.
    return (ItemRenvoZoBinding)ViewDataBinding.<ItemRenvoZoBinding>inflateInternal(inflater, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.item_notion_selector, null, false, bindingComponent);
  }

  @NonNull
  public static ItemRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is discarded, and a null component is passed on.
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
  public static ItemRenvoZoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Pass false for attachToRoot when the caller adds the view itself.
    return (ItemRenvoZoBinding)ViewDataBinding.<ItemRenvoZoBinding>inflateInternal(inflater, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.item_notion_selector, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemRenvoZoBinding bind(@NonNull View view) {
    // The fetched component is unused; the view is bound with a null component.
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
  public static ItemRenvoZoBinding bind(@NonNull View view, Object bindingComponent) {
    // The view must be inflated from the row layout.
    return (ItemRenvoZoBinding)ViewDataBinding.<ItemRenvoZoBinding>bind(bindingComponent, view, com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.item_notion_selector);
  }
}
