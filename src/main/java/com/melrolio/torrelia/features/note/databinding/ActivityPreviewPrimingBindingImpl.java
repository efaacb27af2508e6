/*
 * Concrete binding for activity_preview_priming that locates its root and two id-tagged views but
 * binds no data to them. The static table maps R.id.image to slot 1 and R.id.button to slot 2.
 * mapBindings fills a three-element array with the root in slot 0, and the private constructor
 * casts each slot to its view type for the superclass. Invalidation sets bit 0 and requests a
 * rebind, and executeBindings simply clears it.
 */
package com.melrolio.torrelia.features.note.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.R;

public class ActivityPreviewPrimingBindingImpl extends ActivityPreviewPrimingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.button, 2);
    }

    private long mDirtyFlags = -1L;
    public ActivityPreviewPrimingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 is one slot for the root plus the two table entries. It must stay one above
        // the highest slot number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPreviewPrimingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
        );
        // Clears the root's tag once it has been mapped; setRootTag then records this binding on
        // the root view.
        this.content.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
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
