/*
 * Pushes a LogViewModel's items into the RecyclerView adapter and toggles an empty-state TextView,
 * using a bit set of dirty flags. setViewModel and the LiveData change callback set bits and
 * request a rebind. executeBindings later takes and clears the bits under the object lock, reads
 * itemBinding and the items LiveData, re-registers the LiveData observer and updates both views.
 * The constructor calls invalidateAll, so the first rebind applies the full state.
 */
package com.melrolio.torrelia.features.logs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolio.torrelia.features.logs.BR;
import com.melrolio.torrelia.features.logs.presentation.LogViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ActivityLogBindingImpl extends ActivityLogBinding  {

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
  private final TextView mboundView2;

  public ActivityLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 3 bound views (indices 0 to 2) from the root; both static tables are
    // null, so there are no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields: slot 0 holds viewModel.items.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[1]
        );
    // Each captured view's tag is reset to null once the view is stored in its field.
    this.list.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so 0x4 replaces any pending bits; 0x4 alone still passes
        // the 0x7 mask in executeBindings, so both views are refreshed.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means a rebind was requested and executeBindings has not yet cleared the
      // flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is recognized; any other id returns false to tell the caller the variable
    // doesn't belong to this layout.
    if (BR.viewModel == variableId) {
      setViewModel((LogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 marks the view model itself as changed; observers of this binding's viewModel
      // property are then notified and a rebind is scheduled.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the items LiveData registered in executeBindings; every other id reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItems((LiveData<List<Object>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelItems(LiveData<List<Object>> ViewModel_items, int fieldId) {
    // A LiveData emission arrives as BR._all; only then is bit 0x1 set and true returned to signal
    // a change.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock, so changes that arrive while the
      // views update set fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemBinding viewModelItemBinding = null;
    List viewModelItemsGetValue = null;
    int viewModelItemsEmptyVmGone = 0;
    LogViewModel viewModel = mViewModel;
    boolean viewModelItemsEmpty = false;

    // 0x7 covers items, viewModel and the full-invalidate bit, so a change to any of the three
    // recomputes everything.
    if ((dirtyFlags & 0x7L) != 0) {
        LiveData viewModelItems = null;

        // With a null view model both values stay null, which clears the adapter data and shows
        // the empty text.
        if (viewModel != null) {
          // read viewModel.itemBinding
          viewModelItemBinding = viewModel.getItemBinding();
          // read viewModel.items
          viewModelItems = viewModel.getItems();
        }
        // Called even with null, so the LiveData of a previous view model is unregistered when the
        // model is swapped out or cleared.
        updateLiveDataRegistration(0, viewModelItems);

        if (viewModelItems != null) {
          // read viewModel.items.getValue()
          viewModelItemsGetValue = (List) viewModelItems.getValue();
        }

        // a missing list counts as empty
        viewModelItemsEmpty = (viewModelItemsGetValue != null ? viewModelItemsGetValue.size() : 0) == 0;
      if ((dirtyFlags & 0x7L) != 0) {
        if(viewModelItemsEmpty) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        // the empty-state text is shown only while there are no items
        viewModelItemsEmptyVmGone = ((viewModelItemsEmpty) ? (View.VISIBLE) : (View.GONE));
    }
        // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // The item layout comes from viewModel.getItemBinding(); the four nulls pass no custom
        // adapter or other options, leaving those to the library's defaults.
        BindingRecyclerViewAdapters.setAdapter(this.list, viewModelItemBinding, viewModelItemsGetValue, null, null, null, null);
        // Example: a list of 3 entries gives empty false, so the text gets View.GONE and the
        // adapter gets the 3 entries; a null LiveData value counts as size 0, giving empty true
        // and View.VISIBLE.
        this.mboundView2.setVisibility(viewModelItemsEmptyVmGone);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.items is not empty
        flag 4 (0x10L): viewModel.items is empty
    flag mapping end*/
}
