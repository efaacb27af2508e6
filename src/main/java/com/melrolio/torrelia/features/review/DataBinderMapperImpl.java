/*
 * Maps the review feature's single data-binding layout to its binding class and lists the mappers
 * of other modules to consult. getDataBinder translates the resource layout ID through
 * INTERNAL_LAYOUT_ID_LOOKUP. For activity_review, it then requires the root view's tag to equal
 * the key that getLayoutId resolves back to that same resource ID.
 */
package com.melrolio.torrelia.features.review;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.features.review.databinding.ActivityReviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	private static final int LAYOUT_ACTIVITYREVIEW = 1;

	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

	static {
		INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_review, LAYOUT_ACTIVITYREVIEW);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		// SparseIntArray.get returns 0 for a missing key, which is why local layout numbers start
		// at 1. An unknown layout falls through to null so that another mapper can handle it.
		if(localizedLayoutId > 0) {
			final Object tag = view.getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) {
				case  LAYOUT_ACTIVITYREVIEW: {
					if ("layout/activity_review_0".equals(tag)) {
						return new ActivityReviewBindingImpl(component, view);
					}
					// A known layout with the wrong tag throws instead of returning null.
					throw new IllegalArgumentException("The tag for activity_review is invalid. Received: " + tag);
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
		// For a known layout this overload only checks that the first view has a tag, and it
		// returns null in every case.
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
		if (tag == null) {
			return 0;
		}
		Integer tmpVal = LayoutKeys.sKeys.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// Returns null for every id except 0.
		String tmpVal = BrKeys.sKeys.get(localId);
		return tmpVal;
	}

	@Override
	public List<DataBinderMapper> collectDependencies(
		) {
		// Capacity 3 matches the three mappers added below.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.melrolio.torrelia.features.premium.DataBinderMapperImpl());
		result.add(new com.melrolio.torrelia.features.toast.DataBinderMapperImpl());
		return result;
	}

	private static class BrKeys {
		static final SparseArray<String> sKeys = new SparseArray<String>(1);

		static {
			sKeys.put(0, "_all");
		}
	}

	private static class LayoutKeys {
		static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

		static {
			sKeys.put("layout/activity_review_0", LayoutIds.activity_review);
		}
	}
}
