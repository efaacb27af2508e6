/*
 * Concrete binding for fragment_spiral_detail that locates the root CoordinatorLayout and
 * thirty-two id-tagged views, and binds no data to them. A static table maps each R.id to a slot
 * from 1 to 32, and mapBindings walks the inflated tree to return a thirty-three-element array
 * with the root at index 0. The private constructor casts each slot to its view type in the
 * superclass's parameter order. The root is kept in a private field instead, because the
 * superclass has no handle for it. Dirty tracking uses one bit, which invalidation sets and
 * executeBindings clears.
 */
package com.melrolio.torrelia.features.note.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.R;

public class FragmentSpiralDetailBindingImpl extends FragmentSpiralDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block and shared by every instance; after that it is only read.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must be unique and below the count passed to mapBindings, and the
        // constructor reads each slot by these numbers. Renumbering an entry therefore means
        // changing its cast as well.
        sViewsWithIds.put(R.id.bottom_drawer, 1);
        sViewsWithIds.put(R.id.navigationView, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.source, 4);
        sViewsWithIds.put(R.id.question, 5);
        sViewsWithIds.put(R.id.ignore, 6);
        sViewsWithIds.put(R.id.priming, 7);
        sViewsWithIds.put(R.id.infoFlashcard, 8);
        sViewsWithIds.put(R.id.breadcrumbsTags, 9);
        sViewsWithIds.put(R.id.infoLastReview, 10);
        sViewsWithIds.put(R.id.pattern4, 11);
        sViewsWithIds.put(R.id.pattern3, 12);
        sViewsWithIds.put(R.id.pattern2, 13);
        sViewsWithIds.put(R.id.pattern1, 14);
        sViewsWithIds.put(R.id.pattern0, 15);
        sViewsWithIds.put(R.id.infoNextReview, 16);
        sViewsWithIds.put(R.id.infoRetention, 17);
        sViewsWithIds.put(R.id.webView, 18);
        sViewsWithIds.put(R.id.progressImages, 19);
        sViewsWithIds.put(R.id.bottomBar, 20);
        sViewsWithIds.put(R.id.retentionButtonBad, 21);
        sViewsWithIds.put(R.id.retentionButton25, 22);
        sViewsWithIds.put(R.id.retentionButton0, 23);
        sViewsWithIds.put(R.id.centralAnchor, 24);
        sViewsWithIds.put(R.id.retentionButton75, 25);
        sViewsWithIds.put(R.id.retentionButton100, 26);
        sViewsWithIds.put(R.id.retentionButtonGood, 27);
        sViewsWithIds.put(R.id.reveal, 28);
        sViewsWithIds.put(R.id.retentionSlider, 29);
        sViewsWithIds.put(R.id.buttonRecordRetention, 30);
        sViewsWithIds.put(R.id.hideButton, 31);
        sViewsWithIds.put(R.id.actionsButton, 32);
    }

    /**
     * A value of -1 marks everything dirty until the constructor's invalidateAll sets it to 0x1;
     * any non-zero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    /**
     * This is the root at slot 0. It has no superclass field, so it is held here only so its tag
     * can be cleared.
     */
    private final CoordinatorLayout mboundView0;
    public FragmentSpiralDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 33 is slot 0 for the root plus the 32 ids in the table, and mapBindings sizes its array
        // from this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentSpiralDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices jump around because arguments follow the superclass's parameter list:
        // actionsButton reads slot 32, bottomBar slot 20 and bottomDrawer slot 1. Each cast must
        // match the view's type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[1]
            , (co.lujun.androidtagview.TagContainerLayout) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
            , (android.view.View) bindings[24]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[31]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (at.grabner.circleprogress.CircleProgressView) bindings[17]
            , (com.google.android.material.navigation.NavigationView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[26]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[22]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[25]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[21]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[27]
            , (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar) bindings[29]
            , (android.widget.Button) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.webkit.WebView) bindings[18]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's tag once mapping is done. setRootTag then stores this binding on the
        // root, so a later lookup on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the instance lock that hasPendingBindings and executeBindings
        // also take. requestRebind then schedules the pass that clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever triggers a rebind, which matches the local
        // field count of 0 given to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is touched, so views change only through code that uses
        // the public handles.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
