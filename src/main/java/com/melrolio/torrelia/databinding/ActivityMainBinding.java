/*
 * Gives typed access to the main activity layout. One final field holds each view: a toolbar with
 * back, home and settings images and a title, a content frame and a bottom navigation bar. Every
 * static inflate and bind overload resolves through ViewDataBinding with LayoutIds.activity_main.
 * The concrete subclass fills the fields from the view tree, and callers get an instance only
 * through these factories.
 */
package com.melrolio.torrelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrolio.torrelia.LayoutIds;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views passed in by the subclass. Three parameters share the ImageView type, so
   * swapping two of them still compiles but points a field at the wrong view. The order must match
   * the slot casts in the subclass constructor.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, FrameLayout content, ImageView homeButton,
      BottomNavigationView navigation, TextView screenTitle, ImageView settingsButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.content = content;
    this.homeButton = homeButton;
    this.navigation = navigation;
    this.screenTitle = screenTitle;
    this.settingsButton = settingsButton;
    this.toolbar = toolbar;
  }

  /**
   * The root supplies layout parameters for the inflated view, and when attachToRoot is true the
   * view is also added to it. This overload delegates with a null component.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view takes no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_main, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_main layout. The result is cast to
   * this binding type.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_main);
  }
}
