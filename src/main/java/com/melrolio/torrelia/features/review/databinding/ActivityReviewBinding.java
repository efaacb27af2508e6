/*
 * Holds typed references to every widget of the review screen's layout, such as the bottom drawer,
 * the summary panel, the breadcrumb header, the retention controls and the web view, and offers
 * static factories that produce a binding. Every factory resolves to one of the two
 * `ViewDataBinding` entry points: `inflateInternal`, to build the hierarchy from the layout, or
 * `bind`, to attach to an existing view. Both are keyed by `LayoutIds.activity_review`. The
 * concrete subclass maps the inflated views to slots and passes them to the protected constructor,
 * which stores each one once in a final field. Callers then read the fields directly instead of
 * looking views up by id.
 */
package com.melrolio.torrelia.features.review.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.rive.runtime.kotlin.RiveAnimationView;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.melrolio.torrelia.features.review.LayoutIds;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Abstract so that the binding library can supply the concrete class for the layout, while callers
 * depend only on these fields and factories.
 */
public abstract class ActivityReviewBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton actionsButton;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final FrameLayout bottomDrawer;

  @NonNull
  public final LinearLayout breadcrumbs;

  @NonNull
  public final ImageView breadcrumbsIcon;

  @NonNull
  public final TextView breadcrumbsSubtitle;

  @NonNull
  public final TagContainerLayout breadcrumbsTags;

  @NonNull
  public final TextView breadcrumbsTitle;

  @NonNull
  public final LinearLayout breadcrumbsTwitter;

  @NonNull
  public final ImageView breadcrumbsTwitterIcon;

  @NonNull
  public final FloatingActionButton buttonRecordRetention;

  @NonNull
  public final RiveAnimationView cacheState;

  @NonNull
  public final TextView cacheStateText;

  @NonNull
  public final TextView cardCounterText;

  /**
   * Typed as a plain `View`, so only generic view operations are available on it; it carries no
   * widget-specific API.
   */
  @NonNull
  public final View centralAnchor;

  @NonNull
  public final ImageView gear;

  @NonNull
  public final ExtendedFloatingActionButton hideButton;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ConstraintLayout noteTitleContainer;

  @NonNull
  public final LinearLayout progressImages;

  @NonNull
  public final FloatingActionButton retentionButton0;

  @NonNull
  public final FloatingActionButton retentionButton100;

  @NonNull
  public final FloatingActionButton retentionButton25;

  @NonNull
  public final FloatingActionButton retentionButton75;

  @NonNull
  public final FloatingActionButton retentionButtonBad;

  @NonNull
  public final FloatingActionButton retentionButtonGood;

  @NonNull
  public final DiscreteSeekBar retentionSlider;

  @NonNull
  public final Button reveal;

  /**
   * The `CoordinatorLayout` at the top of the hierarchy, which the implementation takes from
   * binding slot 0.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout scrollView;

  @NonNull
  public final FloatingActionButton skipButton;

  @NonNull
  public final ConstraintLayout summary;

  @NonNull
  public final TextView summary50Less;

  @NonNull
  public final TextView summary50More;

  @NonNull
  public final MaterialButton summaryButtonAllDone;

  @NonNull
  public final MaterialButton summaryButtonReviewGrey;

  @NonNull
  public final MaterialButton summaryButtonReviewRed;

  @NonNull
  public final LinearLayout summaryButtons;

  @NonNull
  public final MaterialButton summaryDoneForNowButton;

  @NonNull
  public final FrameLayout summaryImage;

  @NonNull
  public final LinearLayout summaryResults;

  @NonNull
  public final TextView summarySkip;

  @NonNull
  public final TextView summaryTitle;

  /**
   * Holds the widget that renders web content inside the scrollable area mapped next to
   * `progressImages`.
   */
  @NonNull
  public final WebView webView;

  /**
   * Receives every view already cast by the caller, and stores each one in the field of the same
   * name. The parameter order after `_localFieldCount` must match the order the subclass passes
   * its casts in, or views land in the wrong fields.
   */
  protected ActivityReviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton actionsButton, ConstraintLayout bottomBar, FrameLayout bottomDrawer,
      LinearLayout breadcrumbs, ImageView breadcrumbsIcon, TextView breadcrumbsSubtitle,
      TagContainerLayout breadcrumbsTags, TextView breadcrumbsTitle,
      LinearLayout breadcrumbsTwitter, ImageView breadcrumbsTwitterIcon,
      FloatingActionButton buttonRecordRetention, RiveAnimationView cacheState,
      TextView cacheStateText, TextView cardCounterText, View centralAnchor, ImageView gear,
      ExtendedFloatingActionButton hideButton, NavigationView navigationView,
      ConstraintLayout noteTitleContainer, LinearLayout progressImages,
      FloatingActionButton retentionButton0, FloatingActionButton retentionButton100,
      FloatingActionButton retentionButton25, FloatingActionButton retentionButton75,
      FloatingActionButton retentionButtonBad, FloatingActionButton retentionButtonGood,
      DiscreteSeekBar retentionSlider, Button reveal, CoordinatorLayout root,
      FrameLayout scrollView, FloatingActionButton skipButton, ConstraintLayout summary,
      TextView summary50Less, TextView summary50More, MaterialButton summaryButtonAllDone,
      MaterialButton summaryButtonReviewGrey, MaterialButton summaryButtonReviewRed,
      LinearLayout summaryButtons, MaterialButton summaryDoneForNowButton,
      FrameLayout summaryImage, LinearLayout summaryResults, TextView summarySkip,
      TextView summaryTitle, WebView webView) {
    // The base class keeps the binding component and root view, and sizes its observable-field
    // tracking by `_localFieldCount`, which is 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsButton = actionsButton;
    this.bottomBar = bottomBar;
    this.bottomDrawer = bottomDrawer;
    this.breadcrumbs = breadcrumbs;
    this.breadcrumbsIcon = breadcrumbsIcon;
    this.breadcrumbsSubtitle = breadcrumbsSubtitle;
    this.breadcrumbsTags = breadcrumbsTags;
    this.breadcrumbsTitle = breadcrumbsTitle;
    this.breadcrumbsTwitter = breadcrumbsTwitter;
    this.breadcrumbsTwitterIcon = breadcrumbsTwitterIcon;
    this.buttonRecordRetention = buttonRecordRetention;
    this.cacheState = cacheState;
    this.cacheStateText = cacheStateText;
    this.cardCounterText = cardCounterText;
    this.centralAnchor = centralAnchor;
    this.gear = gear;
    this.hideButton = hideButton;
    this.navigationView = navigationView;
    this.noteTitleContainer = noteTitleContainer;
    this.progressImages = progressImages;
    this.retentionButton0 = retentionButton0;
    this.retentionButton100 = retentionButton100;
    this.retentionButton25 = retentionButton25;
    this.retentionButton75 = retentionButton75;
    this.retentionButtonBad = retentionButtonBad;
    this.retentionButtonGood = retentionButtonGood;
    this.retentionSlider = retentionSlider;
    this.reveal = reveal;
    this.root = root;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.summary = summary;
    this.summary50Less = summary50Less;
    this.summary50More = summary50More;
    this.summaryButtonAllDone = summaryButtonAllDone;
    this.summaryButtonReviewGrey = summaryButtonReviewGrey;
    this.summaryButtonReviewRed = summaryButtonReviewRed;
    this.summaryButtons = summaryButtons;
    this.summaryDoneForNowButton = summaryDoneForNowButton;
    this.summaryImage = summaryImage;
    this.summaryResults = summaryResults;
    this.summarySkip = summarySkip;
    this.summaryTitle = summaryTitle;
    this.webView = webView;
  }

  /**
   * Inflates under `root`, so the root's layout params come from that parent, and attaches only if
   * `attachToRoot` is true; it delegates to the four-argument overload with no component.
   */
  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Builds the view hierarchy from the review layout and returns the binding created for it.
   * `component` is forwarded to `inflateInternal` for any binding adapters that need it.
   */
  @NonNull
  @Deprecated
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewBinding>inflateInternal(inflater, LayoutIds.activity_review, root, attachToRoot, component);
  }

  /**
   * Convenience form for activities: it passes no parent, so the views are neither attached nor
   * given parent-derived layout params.
   */
  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Same as the parent-less overload, but passes `null` and `false` explicitly to
   * `inflateInternal` together with the supplied component.
   */
  @NonNull
  @Deprecated
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReviewBinding>inflateInternal(inflater, LayoutIds.activity_review, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from the review layout, instead of inflating a new
   * hierarchy.
   */
  public static ActivityReviewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast relies on the base `bind` returning a binding made for `activity_review`, since it is
   * asked for that layout id.
   */
  @Deprecated
  public static ActivityReviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityReviewBinding)bind(component, view, LayoutIds.activity_review);
  }
}
