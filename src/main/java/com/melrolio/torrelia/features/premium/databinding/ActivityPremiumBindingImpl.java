/*
 * Concrete binding for the premium layout: it locates the views, hands them to the parent's fields
 * and tracks a single dirty flag. The static table assigns eight view IDs to slots 1 to 8 of the
 * array that mapBindings fills, and slot 0 holds the root, which the constructor casts to
 * ScrollView. The layout declares no variables or observable fields, so a rebind only clears the
 * flag.
 */
package com.melrolio.torrelia.features.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrolio.torrelia.features.premium.PremiumIds;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public class ActivityPremiumBindingImpl extends ActivityPremiumBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;

	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(PremiumIds.coordinatorLayout, 1);
		sViewsWithIds.put(PremiumIds.imageView, 2);
		sViewsWithIds.put(PremiumIds.body, 3);
		sViewsWithIds.put(PremiumIds.carousel, 4);
		sViewsWithIds.put(PremiumIds.bodyFooter, 5);
		sViewsWithIds.put(PremiumIds.tryIt, 6);
		sViewsWithIds.put(PremiumIds.restore, 7);
		sViewsWithIds.put(PremiumIds.bodyDisclaimerFooter, 8);
	}

	/**
	 * Starts at -1, with every bit set, so a pending rebind is reported even before the
	 * constructor's invalidateAll sets it to 0x1.
	 */
	private long mDirtyFlags = -1L;

	public ActivityPremiumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 9 is the array size: the root plus the eight mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ActivityPremiumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (TextView) bindings[3]
			, (TextView) bindings[8]
			, (TextView) bindings[5]
			, (ImageCarousel) bindings[4]
			, (ScrollView) bindings[0]
			, (ConstraintLayout) bindings[1]
			, (ImageView) bindings[2]
			, (MaterialButton) bindings[7]
			, (MaterialButton) bindings[6]
			);
		// Clears the root's plain tag, which held the layout key used to find this binding;
		// setRootTag then links this binding to the root.
		this.container.setTag(null);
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
			// Any nonzero bit counts as pending.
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
		// No observable fields are tracked, matching the zero local field count passed to the
		// parent.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
