/*
 * Exposes the activity_preview_priming layout as a typed binding with three view handles: the root
 * ConstraintLayout content, an ImageView image and a Button button. The public bind and inflate
 * methods pass a null component to the deprecated overloads. Those overloads call
 * ViewDataBinding's bind or inflateInternal with R.layout.activity_preview_priming and cast the
 * result. The constructor only stores views that a subclass has already looked up, and each field
 * is final, so it is set exactly once.
 */
package com.melrolio.torrelia.features.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.R;

public abstract class ActivityPreviewPrimingBinding extends ViewDataBinding {

    public final Button button;

    public final ConstraintLayout content;

    public final ImageView image;

    public static ActivityPreviewPrimingBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityPreviewPrimingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ActivityPreviewPrimingBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ActivityPreviewPrimingBinding bind(View view, Object component) {
        // Valid only for a view whose layout is activity_preview_priming; otherwise the result is
        // not this type.
        return (ActivityPreviewPrimingBinding)bind(component, view, R.layout.activity_preview_priming);
    }

    @Deprecated
    public static ActivityPreviewPrimingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPreviewPrimingBinding)inflateInternal(inflater, R.layout.activity_preview_priming, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityPreviewPrimingBinding inflate(LayoutInflater inflater, Object component) {
        // Passing a null parent and false leaves the inflated root detached from any hierarchy.
        return (ActivityPreviewPrimingBinding)inflateInternal(inflater, R.layout.activity_preview_priming, (ViewGroup)null, false, component);
    }

    /**
     * The parameters come as button, content, image, which is not the slot order the subclass
     * reads them in (content 0, image 1, button 2). Arguments there must therefore be matched by
     * name and type, not by position.
     */
    protected ActivityPreviewPrimingBinding(Object _bindingComponent, View _root, int _localFieldCount,Button button, ConstraintLayout content, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.content = content;
        this.image = image;
    }
}
