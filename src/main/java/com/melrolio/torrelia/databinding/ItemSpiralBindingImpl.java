/*
 * Concrete binding for item_spiral: it locates its fifteen views in one pass over the tree, passes
 * them to the parent's fields and keeps a dirty flag for pending binds. No variables or observed
 * fields exist, so binding only resets the flag.
 */
package com.melrolio.torrelia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.Ids;

public class ItemSpiralBindingImpl extends ItemSpiralBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(Ids.source, 1);
        sViewsWithIds.put(Ids.question, 2);
        sViewsWithIds.put(Ids.ignore, 3);
        sViewsWithIds.put(Ids.priming, 4);
        sViewsWithIds.put(Ids.title, 5);
        sViewsWithIds.put(Ids.state, 6);
        sViewsWithIds.put(Ids.highlight, 7);
        sViewsWithIds.put(Ids.flashcard, 8);
        sViewsWithIds.put(Ids.pattern4, 9);
        sViewsWithIds.put(Ids.pattern3, 10);
        sViewsWithIds.put(Ids.pattern2, 11);
        sViewsWithIds.put(Ids.pattern1, 12);
        sViewsWithIds.put(Ids.pattern0, 13);
        sViewsWithIds.put(Ids.retentionScore, 14);
    }

    /**
     * Nonzero while a bind is pending; the constructor's invalidateAll sets it to 1 and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemSpiralBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemSpiralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot; a view of a different type fails
        // here with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's plain tag, then setRootTag stores this binding on the root and
        // invalidateAll schedules the first bind.
        this.item.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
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
}
