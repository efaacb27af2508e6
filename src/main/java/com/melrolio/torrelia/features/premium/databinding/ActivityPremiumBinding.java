/*
 * Gives typed access to the nine views of the premium screen's data-binding layout, either by
 * inflating that layout or by wrapping a view already inflated from it. The protected constructor
 * stores views that a subclass has already located in final fields, so a binding keeps the same
 * view references for its whole life. The non-deprecated factories call
 * DataBindingUtil.getDefaultComponent() and then delegate to their deprecated twins with a null
 * component. Those twins pass the layout ID from PremiumLayouts to the library.
 */
package com.melrolio.torrelia.features.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrolio.torrelia.features.premium.PremiumLayouts;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public abstract class ActivityPremiumBinding extends ViewDataBinding {
	@NonNull
	public final TextView body;

	@NonNull
	public final TextView bodyDisclaimerFooter;

	@NonNull
	public final TextView bodyFooter;

	@NonNull
	public final ImageCarousel carousel;

	@NonNull
	public final ScrollView container;

	@NonNull
	public final ConstraintLayout coordinatorLayout;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final MaterialButton restore;

	@NonNull
	public final MaterialButton tryIt;

	/**
	 * _localFieldCount goes straight to ViewDataBinding. The view arguments arrive in alphabetical
	 * field order, not in the order the views are numbered in the layout.
	 */
	protected ActivityPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount,
			TextView body, TextView bodyDisclaimerFooter, TextView bodyFooter, ImageCarousel carousel,
			ScrollView container, ConstraintLayout coordinatorLayout, ImageView imageView, MaterialButton restore,
			MaterialButton tryIt) {
		super(_bindingComponent, _root, _localFieldCount);
		this.body = body;
		this.bodyDisclaimerFooter = bodyDisclaimerFooter;
		this.bodyFooter = bodyFooter;
		this.carousel = carousel;
		this.container = container;
		this.coordinatorLayout = coordinatorLayout;
		this.imageView = imageView;
		this.restore = restore;
		this.tryIt = tryIt;
	}

	@NonNull
	public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, root, attachToRoot, null);
	}

	/**
	 * This method receives the specified root component instead of getting it from
	 * the DataBindingUtil
	 *@deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
	 */
	@Deprecated
	@NonNull
	public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// root and attachToRoot follow LayoutInflater.inflate: when attachToRoot is false, root,
		// if given, only supplies layout parameters, and the inflated view stays detached.
		return ViewDataBinding.<ActivityPremiumBinding>inflateInternal(inflater, PremiumLayouts.activity_premium, root, attachToRoot, component);
	}

	@NonNull
	public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, null);
	}

	/**
	 * This method receives the specified root component instead of getting it from
	 * the DataBindingUtil
	 *@deprecated use {@link #inflate(LayoutInflater)}
	 */
	@Deprecated
	@NonNull
	public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// With a null parent and false, the returned root view has no parent and no parent-derived
		// layout parameters until the caller adds it somewhere.
		return ViewDataBinding.<ActivityPremiumBinding>inflateInternal(inflater, PremiumLayouts.activity_premium, null, false, component);
	}

	@NonNull
	public static ActivityPremiumBinding bind(@NonNull View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}

	/**
	 * This method receives the specified root component instead of getting it from
	 * the DataBindingUtil
	 *@deprecated use {@link #bind(View)}
	 */
	@Deprecated
	@NonNull
	public static ActivityPremiumBinding bind(@NonNull View view, @Nullable Object component) {
		// The view must be the root of an inflated activity_premium layout, because the binding is
		// looked up by that layout ID and the result is cast to this type.
		return (ActivityPremiumBinding)bind(component, view, PremiumLayouts.activity_premium);
	}
}
