/*
 * Binds the usercontent_include_loading layout, exposing its progress bar and loading-message text
 * as typed final fields. inflate inflates without attaching, adds the root to the parent when
 * asked, and delegates to bind. bind looks up progress_bar and then txt_loading_message, and
 * throws a NullPointerException naming the first one missing. The root must be a ConstraintLayout
 * or bind's cast fails.
 */
package com.briterio.usercontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.usercontent.R;

public final class UsercontentIncludeLoadingBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final TextView txtLoadingMessage;

    private final ConstraintLayout rootView;

    private UsercontentIncludeLoadingBinding(ConstraintLayout rootView, ProgressBar progressBar, TextView txtLoadingMessage) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.txtLoadingMessage = txtLoadingMessage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static UsercontentIncludeLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsercontentIncludeLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.usercontent_include_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsercontentIncludeLoadingBinding bind(View rootView) {
        // id tracks the current lookup so the error path can name the missing view: if
        // progress_bar exists but txt_loading_message does not, the message names
        // txt_loading_message.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.txt_loading_message;
            TextView txtLoadingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtLoadingMessage != null) {
                // Reached only when both lookups succeeded; the cast of rootView happens last,
                // after the children are confirmed.
                return new UsercontentIncludeLoadingBinding((ConstraintLayout) rootView, progressBar, txtLoadingMessage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
