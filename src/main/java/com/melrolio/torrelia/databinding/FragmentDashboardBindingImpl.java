/*
 * Holds the concrete dashboard binding, which connects the two review buttons to the view model.
 * Views are collected into a nine-slot array: the buttons sit in slots 1 and 2 without id entries,
 * and the other views come from sViewsWithIds. Two click listeners, built once, report source 1 or
 * 2 to _internalCallbackOnClick, which reads mViewModel at tap time and sends it a
 * DashboardActions value. Dirty bit 0x2 controls when the listeners are attached, and bit 0x1
 * records view model changes.
 */
package com.melrolio.torrelia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.Ids;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding implements com.melrolio.torrelia.generated.callback.SourceClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 to 8. Slot 0 is the root, and slots 1 and 2 are the two buttons, which are
     * found by the binding tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.dashboardContainer, 3);
        sViewsWithIds.put(Ids.anchor, 4);
        sViewsWithIds.put(Ids.cacheStateContainer, 5);
        sViewsWithIds.put(Ids.cacheState, 6);
        sViewsWithIds.put(Ids.cacheStateText, 7);
        sViewsWithIds.put(Ids.notesReviewed, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDashboardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: one root, two tagged buttons and six id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (app.rive.runtime.kotlin.RiveAnimationView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (at.grabner.circleprogress.CircleProgressView) bindings[8]
            );
        // Once the buttons have been located, their binding tags are no longer needed, so they are
        // cleared along with the root's tag.
        this.buttonReview.setTag(null);
        this.buttonUnreviewed.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrolio.torrelia.generated.callback.SourceClickListener(this, 1);
        mCallback2 = new com.melrolio.torrelia.generated.callback.SourceClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, the bit that reattaches the listeners. A pending 0x1 is
                // overwritten, but executeBindings never tests 0x1, so no work is lost.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the view model's variable id, the same id passed to notifyPropertyChanged. Any
        // other id returns false, telling the caller the value was not taken.
        if (2 == variableId) {
            // A value that is not a DashboardViewModel throws ClassCastException at this cast.
            setViewModel((com.melrolio.torrelia.presentation.dashboard.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melrolio.torrelia.presentation.dashboard.DashboardViewModel ViewModel) {
        // The field is assigned before the flag and the notification, so observers and later taps
        // see the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Worked example: this call leaves the flags at 0x1, and the next pass tests 0x1 & 0x2 = 0
        // and touches no views. No view update is needed because the listeners read mViewModel on
        // each tap.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits. That change then triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2. After construction the flags are exactly 0x2, so the first
        // pass attaches both listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonReview.setOnClickListener(mCallback1);
            this.buttonUnreviewed.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each SourceClickListener was built with. An unknown id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.melrolio.torrelia.presentation.dashboard.DashboardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap that happens before setViewModel, or after the model is set to null, is
                // dropped.
                if (viewModelJavaLangObjectNull) {



                    // Source 1 comes from buttonReview through mCallback1.
                    viewModel.action(com.melrolio.torrelia.presentation.dashboard.DashboardActions.TAP_TODAYS_QUEUE);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.melrolio.torrelia.presentation.dashboard.DashboardViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // Source 2 comes from buttonUnreviewed through mCallback2.
                    viewModel.action(com.melrolio.torrelia.presentation.dashboard.DashboardActions.TAP_UNREVIEWED);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
