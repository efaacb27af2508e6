/*
 * Turns an inflated root view into the binding class for one of this module's layouts. A resource
 * layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 6. The
 * root view's tag must then equal the expected tag string before the binding is built. getLayoutId
 * works the other way, from tag to layout id, and convertBrIdToString names binding variables. An
 * unknown id gives null or 0, which MergedDataBinderMapper reads as "not mine" and then asks its
 * other mappers.
 */
package com.melrolio.torrelia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.databinding.ActivityMainBindingImpl;
import com.melrolio.torrelia.databinding.FragmentDashboardBindingImpl;
import com.melrolio.torrelia.databinding.FragmentSpiralsBindingImpl;
import com.melrolio.torrelia.databinding.FragmentStudyBindingImpl;
import com.melrolio.torrelia.databinding.ItemContainerBindingImpl;
import com.melrolio.torrelia.databinding.ItemSpiralBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the main module's six data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder takes 0 to mean the layout belongs to another module.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 2;

  private static final int LAYOUT_FRAGMENTSPIRALS = 3;

  private static final int LAYOUT_FRAGMENTSTUDY = 4;

  private static final int LAYOUT_ITEMCONTAINER = 5;

  private static final int LAYOUT_ITEMSPIRAL = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_spirals, LAYOUT_FRAGMENTSPIRALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_study, LAYOUT_FRAGMENTSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_container, LAYOUT_ITEMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_spiral, LAYOUT_ITEMSPIRAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, LayoutIds.fragment_study gives 4 and reaches the fragment_study case, while a
    // layout id from another module gives 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout, so this throws rather than returning
      // null and letting another mapper try.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only this exact tag is accepted; any other string, such as the tag of the same layout
          // from another resource folder, throws below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPIRALS: {
          if ("layout/fragment_spirals_0".equals(tag)) {
            return new FragmentSpiralsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spirals is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDY: {
          if ("layout/fragment_study_0".equals(tag)) {
            return new FragmentStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTAINER: {
          if ("layout/item_container_0".equals(tag)) {
            return new ItemContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPIRAL: {
          if ("layout/item_spiral_0".equals(tag)) {
            return new ItemSpiralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spiral is invalid. Received: " + tag);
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
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here is bound through this multi-root path. A known id whose first view has a tag
    // still ends in null, and one whose first view has no tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "not found" value, the same result an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/item_spiral_0" gives LayoutIds.item_spiral, and a tag from another
    // module's layout gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id that is not one of the three BR values.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is this module's only dependency, and a new list is built on every
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the table is built only when convertBrIdToString first touches it; its
   * keys must follow the values in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Must hold the same six tag strings that getDataBinder compares, each paired with the layout id
   * of its case there, or getLayoutId will name a layout that getDataBinder does not bind.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_main_0", LayoutIds.activity_main);
      sKeys.put("layout/fragment_dashboard_0", LayoutIds.fragment_dashboard);
      sKeys.put("layout/fragment_spirals_0", LayoutIds.fragment_spirals);
      sKeys.put("layout/fragment_study_0", LayoutIds.fragment_study);
      sKeys.put("layout/item_container_0", LayoutIds.item_container);
      sKeys.put("layout/item_spiral_0", LayoutIds.item_spiral);
    }
  }
}
