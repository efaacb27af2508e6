/*
 * Data-binding mapper for a module that registers no layouts of its own. Both lookup tables are
 * empty, so binding and layout-id requests resolve to nothing here, and collectDependencies points
 * the framework at the base adapters mapper instead. Only binding-variable id 0, "_all", has a
 * name.
 */
package com.melrolio.torrelia.features.toast;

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
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    private static class BindingVariableLookup {
        static final SparseArray<String> sKeys;

        static {
            SparseArray<String> keys = new SparseArray<>(1);
            sKeys = keys;
            keys.put(0, "_all");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(0);
        }
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for absent keys, and with the table empty every layoutId
        // hits that case, so this overload returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks short-circuit left to right, so a null or empty array returns null before
        // views[0] is read.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any other id, because SparseArray.get yields null
        // for absent keys.
        return BindingVariableLookup.sKeys.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag or an unknown tag yields 0, the same value the layout table gives for a miss.
        if (tag == null || (tmpVal = LayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }
}
