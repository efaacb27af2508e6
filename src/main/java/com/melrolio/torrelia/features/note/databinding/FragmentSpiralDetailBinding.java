/*
 * Exposes the fragment_spiral_detail layout as a typed binding with thirty-two public, final view
 * handles, one for each id-tagged view. It has no field for the root view, which stays reachable
 * through ViewDataBinding's getRoot. The public bind and inflate methods pass a null component to
 * the deprecated overloads. Those overloads call ViewDataBinding's bind or inflateInternal with
 * R.layout.fragment_spiral_detail and cast the result. Every handle is assigned once, in the
 * constructor, from views a subclass has already located, so callers can read them as soon as bind
 * or inflate returns.
 */
package com.melrolio.torrelia.features.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.grabner.circleprogress.CircleProgressView;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.melrolio.torrelia.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public abstract class FragmentSpiralDetailBinding extends ViewDataBinding {

    /**
     * Each handle is final and set only in the constructor, so the binding can never point at a
     * different view later.
     */
    public final FloatingActionButton actionsButton;

    public final ConstraintLayout bottomBar;

    public final FrameLayout bottomDrawer;

    /**
     * Comes from the co.lujun.androidtagview package rather than the platform, and is read from
     * slot 9.
     */
    public final TagContainerLayout breadcrumbsTags;

    public final FloatingActionButton buttonRecordRetention;

    /**
     * Declared as a plain View, so only View members are available without a cast.
     */
    public final View centralAnchor;

    public final ExtendedFloatingActionButton hideButton;

    public final ImageView ignore;

    public final TextView infoFlashcard;

    public final TextView infoLastReview;

    public final TextView infoNextReview;

    public final CircleProgressView infoRetention;

    public final NavigationView navigationView;

    /**
     * pattern0 through pattern4 are filled from slots 15 down to 11, because the subclass's id
     * table lists them in reverse.
     */
    public final TextView pattern0;

    public final TextView pattern1;

    public final TextView pattern2;

    public final TextView pattern3;

    public final TextView pattern4;

    public final ImageView priming;

    public final LinearLayout progressImages;

    public final ImageView question;

    /**
     * The six retention buttons are not filled in slot order: 0, 100, 25, 75, Bad and Good come
     * from slots 23, 26, 22, 25, 21 and 27. centralAnchor takes slot 24 among them.
     */
    public final FloatingActionButton retentionButton0;

    public final FloatingActionButton retentionButton100;

    public final FloatingActionButton retentionButton25;

    public final FloatingActionButton retentionButton75;

    public final FloatingActionButton retentionButtonBad;

    public final FloatingActionButton retentionButtonGood;

    /**
     * Comes from the org.adw discreteseekbar package and is read from slot 29.
     */
    public final DiscreteSeekBar retentionSlider;

    public final Button reveal;

    public final ConstraintLayout scrollView;

    public final ImageView source;

    public final WebView webView;

    public static FragmentSpiralDetailBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static FragmentSpiralDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static FragmentSpiralDetailBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentSpiralDetailBinding bind(View view, Object component) {
        // The cast holds only when the view was inflated from fragment_spiral_detail.
        return (FragmentSpiralDetailBinding)bind(component, view, R.layout.fragment_spiral_detail);
    }

    @Deprecated
    public static FragmentSpiralDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot true the inflated views are added to root, but the binding still
        // refers to the layout's own root rather than to root.
        return (FragmentSpiralDetailBinding)inflateInternal(inflater, R.layout.fragment_spiral_detail, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentSpiralDetailBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false return a detached root that the caller must place in a
        // hierarchy.
        return (FragmentSpiralDetailBinding)inflateInternal(inflater, R.layout.fragment_spiral_detail, (ViewGroup)null, false, component);
    }

    /**
     * Parameters run alphabetically by field name, while the subclass fills them from slots in
     * id-table order, so actionsButton comes first from slot 32 and webView last from slot 18.
     * Adding a view needs a parameter here, an assignment below and a matching cast in the
     * subclass.
     */
    protected FragmentSpiralDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,FloatingActionButton actionsButton, ConstraintLayout bottomBar, FrameLayout bottomDrawer, TagContainerLayout breadcrumbsTags, FloatingActionButton buttonRecordRetention, View centralAnchor, ExtendedFloatingActionButton hideButton, ImageView ignore, TextView infoFlashcard, TextView infoLastReview, TextView infoNextReview, CircleProgressView infoRetention, NavigationView navigationView, TextView pattern0, TextView pattern1, TextView pattern2, TextView pattern3, TextView pattern4, ImageView priming, LinearLayout progressImages, ImageView question, FloatingActionButton retentionButton0, FloatingActionButton retentionButton100, FloatingActionButton retentionButton25, FloatingActionButton retentionButton75, FloatingActionButton retentionButtonBad, FloatingActionButton retentionButtonGood, DiscreteSeekBar retentionSlider, Button reveal, ConstraintLayout scrollView, ImageView source, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionsButton = actionsButton;
        this.bottomBar = bottomBar;
        this.bottomDrawer = bottomDrawer;
        this.breadcrumbsTags = breadcrumbsTags;
        this.buttonRecordRetention = buttonRecordRetention;
        this.centralAnchor = centralAnchor;
        this.hideButton = hideButton;
        this.ignore = ignore;
        this.infoFlashcard = infoFlashcard;
        this.infoLastReview = infoLastReview;
        this.infoNextReview = infoNextReview;
        this.infoRetention = infoRetention;
        this.navigationView = navigationView;
        this.pattern0 = pattern0;
        this.pattern1 = pattern1;
        this.pattern2 = pattern2;
        this.pattern3 = pattern3;
        this.pattern4 = pattern4;
        this.priming = priming;
        this.progressImages = progressImages;
        this.question = question;
        this.retentionButton0 = retentionButton0;
        this.retentionButton100 = retentionButton100;
        this.retentionButton25 = retentionButton25;
        this.retentionButton75 = retentionButton75;
        this.retentionButtonBad = retentionButtonBad;
        this.retentionButtonGood = retentionButtonGood;
        this.retentionSlider = retentionSlider;
        this.reveal = reveal;
        this.scrollView = scrollView;
        this.source = source;
        this.webView = webView;
    }
}
