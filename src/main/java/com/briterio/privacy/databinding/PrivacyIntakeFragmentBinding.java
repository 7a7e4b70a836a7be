/*
 * Connects the privacy_intake_fragment layout to typed fields. inflate builds the view tree; bind
 * finds each child by id, casts it and keeps the ScrollView root for getRoot. The single-argument
 * inflate creates a tree that is not attached to any parent.
 */
package com.briterio.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.privacy.R;

/**
 * View binding for the privacy_intake_fragment layout.
 */
public final class PrivacyIntakeFragmentBinding implements ViewBinding {
    private final ScrollView rootView;
    public final FrameLayout btnAccept;
    public final TextView btnPrivacy;
    public final ImageView btnPrivacyCheckbox;
    public final TextView txtSubtitle;
    public final TextView txtTitle;

    private PrivacyIntakeFragmentBinding(ScrollView rootView, FrameLayout btnAccept, TextView btnPrivacy, ImageView btnPrivacyCheckbox, TextView txtSubtitle, TextView txtTitle) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnPrivacy = btnPrivacy;
        this.btnPrivacyCheckbox = btnPrivacyCheckbox;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static PrivacyIntakeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrivacyIntakeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that bind sees the layout's own root; it is added to
        // parent afterwards if asked. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.privacy_intake_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in order and fails on the first one missing.
     */
    public static PrivacyIntakeFragmentBinding bind(View rootView) {
        // ids and views share indexes, and the constructor call below reads views[0] to views[4]
        // in this same order, so the two must change together.
        int[] ids = {R.id.btnAccept, R.id.btnPrivacy, R.id.btnPrivacyCheckbox, R.id.txtSubtitle, R.id.txtTitle};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the resource of the id that failed, and ids after it are not
                // checked.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the layout's view types. A different type under one of these ids fails
        // here with ClassCastException.
        return new PrivacyIntakeFragmentBinding((ScrollView) rootView, (FrameLayout) views[0], (TextView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4]);
    }
}
