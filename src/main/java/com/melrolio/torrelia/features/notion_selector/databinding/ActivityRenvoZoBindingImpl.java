/*
 * Concrete binding for the activity_notion_selector layout: it finds the root ConstraintLayout and
 * six child views by ID and hands the children to the abstract parent's public fields. It keeps a
 * single dirty flag that invalidateAll sets and executeBindings clears; no variables or observable
 * fields exist, so a rebind pass does nothing else.
 */
package com.melrolio.torrelia.features.notion_selector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityRenvoZoBindingImpl extends ActivityRenvoZoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slot 0 is reserved for the root,
        // which is why the six IDs run from 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.title, 1);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.textInput, 2);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.emptyText, 3);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.errorText, 4);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.progress, 5);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.recyclerview, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRenvoZoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns 7 views, one per slot (root plus six
        // IDs), which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityRenvoZoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order, e.g. emptyText comes first
        // here but sits in slot 3 and title is last but sits in slot 1, so each cast must match
        // the slot table above.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's own tag is cleared, and setRootTag then attaches this binding to root so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set; this narrows it to one pending bit, and any
                // nonzero value makes hasPendingBindings report true until executeBindings resets
                // it to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
