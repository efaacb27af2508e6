/*
 * Holds typed references to the fifteen views of the item_spiral layout and offers static ways to
 * get the binding, either by inflating with or without a parent or by wrapping a view that was
 * already inflated. Calls without a component forward to the deprecated overloads with null. Those
 * pass LayoutIds.item_spiral to ViewDataBinding, which builds the concrete binding for that
 * layout. Every field is final and is set once by the protected constructor.
 */
package com.melrolio.torrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.LayoutIds;

public abstract class ItemSpiralBinding extends ViewDataBinding {
  @NonNull
  public final TextView flashcard;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final ImageView ignore;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView pattern0;

  @NonNull
  public final TextView pattern1;

  @NonNull
  public final TextView pattern2;

  @NonNull
  public final TextView pattern3;

  @NonNull
  public final TextView pattern4;

  @NonNull
  public final ImageView priming;

  @NonNull
  public final ImageView question;

  @NonNull
  public final TextView retentionScore;

  @NonNull
  public final ImageView source;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in alphabetical field order, which differs from the slot order used when the
   * views are found, so a subclass must pass each view under its own name; swapping two TextView
   * arguments would still compile and bind the wrong view.
   */
  protected ItemSpiralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView flashcard, TextView highlight, ImageView ignore, ConstraintLayout item,
      TextView pattern0, TextView pattern1, TextView pattern2, TextView pattern3, TextView pattern4,
      ImageView priming, ImageView question, TextView retentionScore, ImageView source,
      TextView state, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashcard = flashcard;
    this.highlight = highlight;
    this.ignore = ignore;
    this.item = item;
    this.pattern0 = pattern0;
    this.pattern1 = pattern1;
    this.pattern2 = pattern2;
    this.pattern3 = pattern3;
    this.pattern4 = pattern4;
    this.priming = priming;
    this.question = question;
    this.retentionScore = retentionScore;
    this.source = source;
    this.state = state;
    this.title = title;
  }

  @NonNull
  public static ItemSpiralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemSpiralBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The inflated view gets no parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemSpiralBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ItemSpiralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root, as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemSpiralBinding>inflateInternal(inflater, LayoutIds.item_spiral, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpiralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSpiralBinding>inflateInternal(inflater, LayoutIds.item_spiral, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemSpiralBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated item_spiral layout.
    return (ItemSpiralBinding) ViewDataBinding.bind(component, view, LayoutIds.item_spiral);
  }
}
