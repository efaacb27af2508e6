/*
 * Concrete binding for the item_notion_selector layout: it maps a root CardView, two text views
 * and two SwitchCompat views into the abstract parent's fields and tracks a dirty flag that a
 * rebind pass clears. Nothing else is bound because no variables exist.
 */
package com.melrolio.torrelia.features.notion_selector.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemRenvoZoBindingImpl extends ItemRenvoZoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow these view IDs; slot 0 is the root, which gives mapBindings a count
        // of 5.
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.textView, 1);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.textViewDisabled, 2);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.syncSwitch, 3);
        sViewsWithIds.put(com.melrolio.torrelia.features.notion_selector.RenvoZoIds.pagesSwitch, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemRenvoZoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRenvoZoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not the slots: pagesSwitch comes from slot 4 and
        // syncSwitch from slot 3, so swapping the casts would wire each field to the other switch.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so the first pass runs once the view is
        // ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit; with no bound expressions there is nothing else to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
