/*
 * Maps the three note-feature layouts to their binding classes, and maps view tags back to
 * layouts. getDataBinder turns a layout resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag and constructs the matching binding.
 * getLayoutId runs the reverse path, from tag string to layout id. collectDependencies lists the
 * mappers for the base adapters and two other feature modules alongside this one.
 */
package com.melrolio.torrelia.features.note;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.features.note.databinding.ActivityNoteBindingImpl;
import com.melrolio.torrelia.features.note.databinding.ActivityPreviewPrimingBindingImpl;
import com.melrolio.torrelia.features.note.databinding.FragmentSpiralDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats anything not above 0 as unknown.
   */
  private static final int LAYOUT_ACTIVITYNOTE = 1;

  private static final int LAYOUT_ACTIVITYPREVIEWPRIMING = 2;

  private static final int LAYOUT_FRAGMENTSPIRALDETAIL = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Keys are read from NoteLayoutIds when this class loads; reassigning those non-final fields
    // afterward doesn't change this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrolio.torrelia.features.note.NoteLayoutIds.activity_note, LAYOUT_ACTIVITYNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrolio.torrelia.features.note.NoteLayoutIds.activity_preview_priming, LAYOUT_ACTIVITYPREVIEWPRIMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrolio.torrelia.features.note.NoteLayoutIds.fragment_spiral_detail, LAYOUT_FRAGMENTSPIRALDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layoutId that isn't one of the three gives 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag is an error, not a miss: it throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNOTE: {
          // Only the exact _0 tag is accepted; any other tag for this layout throws
          // IllegalArgumentException with the received value.
          if ("layout/activity_note_0".equals(tag)) {
            return new ActivityNoteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWPRIMING: {
          if ("layout/activity_preview_priming_0".equals(tag)) {
            return new ActivityPreviewPrimingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_priming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPIRALDETAIL: {
          if ("layout/fragment_spiral_detail_0".equals(tag)) {
            return new FragmentSpiralDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spiral_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; every path past this point returns null, including
      // for the three known layouts.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag maps to 0, the same no-layout value used by the lookups above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, the only entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order is base adapters, then premium, then toast, matching the initial capacity of 3.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.melrolio.torrelia.features.premium.DataBinderMapperImpl());
    result.add(new com.melrolio.torrelia.features.toast.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initializes a nested class only on first access, so each of these tables is built the
   * first time its lookup is used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_note_0", com.melrolio.torrelia.features.note.NoteLayoutIds.activity_note);
      sKeys.put("layout/activity_preview_priming_0", com.melrolio.torrelia.features.note.NoteLayoutIds.activity_preview_priming);
      sKeys.put("layout/fragment_spiral_detail_0", com.melrolio.torrelia.features.note.NoteLayoutIds.fragment_spiral_detail);
    }
  }
}
