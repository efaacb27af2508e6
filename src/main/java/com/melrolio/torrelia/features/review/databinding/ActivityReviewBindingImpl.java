/*
 * Implements the review-screen binding for a layout that has no variables and no binding
 * expressions. A static table assigns each id-bearing view a slot in an array of 44, with slot 0
 * being the root. The public constructor has `mapBindings` fill that array from the hierarchy,
 * then the private constructor casts each slot and hands the views to the superclass in its
 * parameter order. A single dirty-flag word, guarded by `this`, tracks pending work. Because no
 * expressions exist, a rebind only clears that flag.
 */
package com.melrolio.torrelia.features.review.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrolio.torrelia.features.review.ViewIds;

public class ActivityReviewBindingImpl extends ActivityReviewBinding {

    /**
     * `null` because the layout includes no other layouts whose bindings would need mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array filled by `mapBindings`; the slot number, not the
     * id, decides which constructor argument receives the view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id `bottom_drawer` goes to slot 1, and the private
        // constructor casts `bindings[1]` to `FrameLayout` and passes it as `bottomDrawer`.
        sViewsWithIds.put(ViewIds.bottom_drawer, 1);
        sViewsWithIds.put(ViewIds.navigationView, 2);
        sViewsWithIds.put(ViewIds.cardCounterText, 3);
        sViewsWithIds.put(ViewIds.gear, 4);
        sViewsWithIds.put(ViewIds.summary, 5);
        sViewsWithIds.put(ViewIds.summaryTitle, 6);
        sViewsWithIds.put(ViewIds.summaryImage, 7);
        sViewsWithIds.put(ViewIds.cacheState, 8);
        sViewsWithIds.put(ViewIds.cacheStateText, 9);
        sViewsWithIds.put(ViewIds.summaryResults, 10);
        sViewsWithIds.put(ViewIds.summarySkip, 11);
        sViewsWithIds.put(ViewIds.summary50Less, 12);
        sViewsWithIds.put(ViewIds.summary50More, 13);
        sViewsWithIds.put(ViewIds.summaryButtons, 14);
        sViewsWithIds.put(ViewIds.summaryButtonReviewGrey, 15);
        sViewsWithIds.put(ViewIds.summaryButtonReviewRed, 16);
        sViewsWithIds.put(ViewIds.summaryDoneForNowButton, 17);
        sViewsWithIds.put(ViewIds.summaryButtonAllDone, 18);
        sViewsWithIds.put(ViewIds.noteTitleContainer, 19);
        sViewsWithIds.put(ViewIds.breadcrumbs, 20);
        sViewsWithIds.put(ViewIds.breadcrumbsIcon, 21);
        sViewsWithIds.put(ViewIds.breadcrumbsTwitterIcon, 22);
        sViewsWithIds.put(ViewIds.breadcrumbsTags, 23);
        sViewsWithIds.put(ViewIds.breadcrumbsTwitter, 24);
        sViewsWithIds.put(ViewIds.breadcrumbsTitle, 25);
        sViewsWithIds.put(ViewIds.breadcrumbsSubtitle, 26);
        sViewsWithIds.put(ViewIds.scrollView, 27);
        sViewsWithIds.put(ViewIds.progressImages, 28);
        sViewsWithIds.put(ViewIds.webView, 29);
        sViewsWithIds.put(ViewIds.bottomBar, 30);
        sViewsWithIds.put(ViewIds.retentionButtonBad, 31);
        sViewsWithIds.put(ViewIds.retentionButton25, 32);
        sViewsWithIds.put(ViewIds.retentionButton0, 33);
        sViewsWithIds.put(ViewIds.centralAnchor, 34);
        sViewsWithIds.put(ViewIds.retentionButton75, 35);
        sViewsWithIds.put(ViewIds.retentionButton100, 36);
        sViewsWithIds.put(ViewIds.retentionButtonGood, 37);
        sViewsWithIds.put(ViewIds.reveal, 38);
        sViewsWithIds.put(ViewIds.retentionSlider, 39);
        sViewsWithIds.put(ViewIds.buttonRecordRetention, 40);
        sViewsWithIds.put(ViewIds.hideButton, 41);
        sViewsWithIds.put(ViewIds.actionsButton, 42);
        // The highest slot is 43, which is why the array size below is 44: slots 1 to 43 from this
        // table plus slot 0 for the root.
        sViewsWithIds.put(ViewIds.skipButton, 43);
    }

    /**
     * `mapBindings` walks the hierarchy under `root` once, placing each view whose id appears in
     * `sViewsWithIds` into its slot. The resulting array is then consumed by the private
     * constructor.
     */
    public ActivityReviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order. For instance, the first is
     * `bindings[42]` for `actionsButton`, and `root` is `bindings[0]`.
     */
    private ActivityReviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (co.lujun.androidtagview.TagContainerLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[40]
            , (app.rive.runtime.kotlin.RiveAnimationView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[34]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[41]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[33]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[36]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[32]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[35]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[31]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[37]
            , (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[39]
            , (android.widget.Button) bindings[38]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[27]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.webkit.WebView) bindings[29]
            );
        // Clears the tag on the root `CoordinatorLayout` field, so the tag is no longer set once
        // mapping has finished.
        this.root.setTag(null);
        // Records this binding on the passed root view, so it can later be found from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first (here empty) binding pass.
        invalidateAll();
    }

    /**
     * Setting the flag to 1 marks all bindings as stale. The flag is written under the same lock
     * that `executeBindings` and `hasPendingBindings` use, so the three never see a half-updated
     * value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the synchronized block, so the rebind is scheduled without holding
        // the lock.
        requestRebind();
    }

    /**
     * Reports `true` from construction until `executeBindings` clears the flag, then `false` until
     * the next `invalidateAll`.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always `false`, because the local field count is 0 and there are no observables whose
     * changes could require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * There are no expressions to evaluate, so the only effect is resetting the dirty flags under
     * the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
