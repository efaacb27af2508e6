/*
 * Holds typed references to the five views of the item_container layout and offers static ways to
 * get such a binding, either by inflating the layout or by wrapping a view already inflated from
 * it. The overloads without a component forward to the deprecated ones with a null component.
 * Those pass LayoutIds.item_container to ViewDataBinding, which creates the concrete binding for
 * that layout. The fields are final and are set once by the protected constructor from views a
 * subclass has already found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.LayoutIds;

public abstract class ItemContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final LinearLayout itemContainerInfo;

  @NonNull
  public final ImageView itemContainerSource;

  @NonNull
  public final TextView itemContainerTag;

  @NonNull
  public final TextView itemContainerTitle;

  protected ItemContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemContainer, LinearLayout itemContainerInfo, ImageView itemContainerSource,
      TextView itemContainerTag, TextView itemContainerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContainer = itemContainer;
    this.itemContainerInfo = itemContainerInfo;
    this.itemContainerSource = itemContainerSource;
    this.itemContainerTag = itemContainerTag;
    this.itemContainerTitle = itemContainerTitle;
  }

  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Uses no parent, so the inflated view stays detached and the caller has to add it to a
    // hierarchy.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemContainerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true the new view
    // is added to root.
    return ViewDataBinding.<ItemContainerBinding>inflateInternal(inflater, LayoutIds.item_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContainerBinding>inflateInternal(inflater, LayoutIds.item_container, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_container layout for the cast result to be
    // this type.
    return (ItemContainerBinding) ViewDataBinding.bind(component, view, LayoutIds.item_container);
  }
}
