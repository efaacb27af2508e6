/*
 * Exposes the activity_note layout as a typed binding whose only view handle is the root
 * ConstraintLayout, content. The three public bind and inflate methods pass a null component to
 * the deprecated overloads. Those overloads hand R.layout.activity_note to ViewDataBinding's bind
 * or inflateInternal and cast the result. The constructor just stores the view that a concrete
 * subclass has already found.
 */
package com.melrolio.torrelia.features.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrolio.torrelia.R;

public abstract class ActivityNoteBinding extends ViewDataBinding {

    public final ConstraintLayout content;

    public static ActivityNoteBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ActivityNoteBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static ActivityNoteBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from activity_note, because a binding for any
        // other layout is not this type.
        return (ActivityNoteBinding)bind(component, view, R.layout.activity_note);
    }

    @Deprecated
    public static ActivityNoteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityNoteBinding)inflateInternal(inflater, R.layout.activity_note, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityNoteBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attachToRoot false, so the new root comes back detached
        // for the caller to add to a hierarchy.
        return (ActivityNoteBinding)inflateInternal(inflater, R.layout.activity_note, (ViewGroup)null, false, component);
    }

    protected ActivityNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,ConstraintLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }
}
