/*
 * Maps the two data-binding layouts of the notion selector feature to their generated binding
 * classes, and resolves layout tags and binding keys for them. getDataBinder first translates an
 * app layout id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's tag before building the binding. getLayoutId performs the reverse lookup from tag to
 * layout id. collectDependencies lists further mappers for layouts and keys this one does not
 * handle.
 */
package com.melrolio.torrelia.features.notion_selector;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and the lookups
   * treat 0 as unknown.
   */
  private static final int LAYOUT_ACTIVITYNOTIONSELECTOR = 1;

  private static final int LAYOUT_ITEMNOTIONSELECTOR = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(RenvoZoLayouts.activity_notion_selector, LAYOUT_ACTIVITYNOTIONSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(RenvoZoLayouts.item_notion_selector, LAYOUT_ITEMNOTIONSELECTOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId equal to RenvoZoLayouts.item_notion_selector maps to 2, so the view's
    // tag must be "layout/item_notion_selector_0". Any layout id not in the table maps to 0, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNOTIONSELECTOR: {
          if ("layout/activity_notion_selector_0".equals(tag)) {
            return new com.melrolio.torrelia.features.notion_selector.databinding.ActivityRenvoZoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notion_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIONSELECTOR: {
          if ("layout/item_notion_selector_0".equals(tag)) {
            return new com.melrolio.torrelia.features.notion_selector.databinding.ItemRenvoZoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notion_selector is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melrolio.torrelia.features.toast.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is registered, and SparseArray.get returns null for any other id.
    return BrKeys.sKeys.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutKeys.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  private static class LayoutKeys {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_notion_selector_0", com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.activity_notion_selector);
      sKeys.put("layout/item_notion_selector_0", com.melrolio.torrelia.features.notion_selector.RenvoZoLayouts.item_notion_selector);
    }
  }

  private static class BrKeys {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
