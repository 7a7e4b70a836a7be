/*
 * Binds the terms_activity layout: the root LinearLayout plus the TermsView, Toolbar and toolbar
 * title found under it. inflate builds the view tree and hands it to bind, which looks up each
 * child by ID and throws a NullPointerException naming the first one that is missing.
 */
package com.briterio.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.privacy.R;
import com.briterio.privacy.view.TermsView;

public final class TermsActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout root;
    public final TermsView terms;
    public final Toolbar toolbar;
    public final NoveTextView txtToolbarTitle;

    /**
     * bind sets rootView and root to the same LinearLayout.
     */
    private TermsActivityBinding(LinearLayout rootView, LinearLayout root, TermsView terms, Toolbar toolbar, NoveTextView txtToolbarTitle) {
        this.rootView = rootView;
        this.root = root;
        this.terms = terms;
        this.toolbar = toolbar;
        this.txtToolbarTitle = txtToolbarTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TermsActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TermsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout's own root comes back; when attachToParent is
        // true the parent must be non-null, since addView is then called on it directly.
        View root = inflater.inflate(R.layout.terms_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TermsActivityBinding bind(View rootView) {
        int i;
        // The layout root must itself be a LinearLayout, otherwise this cast throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) rootView;
        TermsView termsView = (TermsView) ViewBindings.findChildViewById(rootView, R.id.terms);
        if (termsView == null) {
            i = R.id.terms;
        } else {
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                i = R.id.toolbar;
            } else {
                NoveTextView noveTextView = (NoveTextView) ViewBindings.findChildViewById(rootView, R.id.txt_toolbar_title);
                if (noveTextView != null) {
                    return new TermsActivityBinding(linearLayout, linearLayout, termsView, toolbar, noveTextView);
                }
                i = R.id.txt_toolbar_title;
            }
        }
        // i holds the ID of the first lookup that came back null; getResourceName turns it into
        // the resource's full name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
