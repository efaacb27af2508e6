/*
 * Copies a LogListItem's text into the row's TextView whenever the item changes or the whole
 * binding is invalidated. setItem stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the bits under the lock, reads
 * getText() and pushes the result to the view. Nothing inside the item is observed, so later edits
 * to its text appear only after setItem or invalidateAll runs again.
 */
package com.melrolio.torrelia.features.logs.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrolio.torrelia.features.logs.BR;

import app.loglist.LogListItem;

public class ItemLogBindingImpl extends ItemLogBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ItemLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two bound views are mapped: index 0 is the root layout and index 1 is the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange always reports no change.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh; it falls inside the 0x3 mask, so the first pass after
        // construction sets the text.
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
    // Only BR.item is accepted; any other id returns false.
    if (BR.item == variableId) {
      setItem((LogListItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable LogListItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // ORed rather than assigned, so a pending full refresh bit is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
      // The flags are copied and zeroed together under the lock, so a setItem that races with this
      // pass marks the binding again rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SpannableStringBuilder itemText = null;
    LogListItem item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null item leaves itemText null, which clears the row's text.
        if (item != null) {
          // read item.text
          itemText = item.getText();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Passing the SpannableStringBuilder as a CharSequence keeps its spans in the displayed
        // text.
        TextViewBindingAdapter.setText(this.mboundView1, itemText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
