/*
 * Gives typed access to the detail screen's delete button, powered-by image, recycler view,
 * toolbar and toolbar title from the cashless_fragment_detail layout, whose root is a
 * ConstraintLayout. inflate loads the layout and hands its root to bind. bind looks the five
 * children up in the order the fields are declared and returns a binding only if every one exists.
 * A missing child ends bind with a NullPointerException naming that id.
 */
package com.briterio.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.wallet.R;

public final class CashlessFragmentDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageButton btnDelete;

    public final ImageView imgPoweredBy;

    /**
     * Bound to the id recyclerview, not recyclerView. R declares both ids, and this binding uses
     * the lower-case one.
     */
    public final RecyclerView recyclerview;

    /**
     * Typed as the appcompat Toolbar widget. CashlessFragmentBinding wraps the same id in
     * BaseViewToolbarBinding instead.
     */
    public final Toolbar toolbar;

    /**
     * Found under the id txt_toolbar_title, so the field name differs from the id.
     */
    public final NoveTextView txtToolbarTitle;

    private CashlessFragmentDetailBinding(ConstraintLayout rootView, ImageButton btnDelete,
            ImageView imgPoweredBy, RecyclerView recyclerview, Toolbar toolbar,
            NoveTextView txtToolbarTitle) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.imgPoweredBy = imgPoweredBy;
        this.recyclerview = recyclerview;
        this.toolbar = toolbar;
        this.txtToolbarTitle = txtToolbarTitle;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is left to addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cashless_fragment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentDetailBinding bind(@androidx.annotation.NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnDelete;
            ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.imgPoweredBy;
            ImageView imgPoweredBy = ViewBindings.findChildViewById(rootView, id);
            if (imgPoweredBy == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_toolbar_title;
            // The last lookup. If it fails, id is R.id.txt_toolbar_title and the error message
            // names that id.
            NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtToolbarTitle == null) {
                break missingId;
            }

            // Reached only when all five views were found. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new CashlessFragmentDetailBinding((ConstraintLayout) rootView, btnDelete,
                    imgPoweredBy, recyclerview, toolbar, txtToolbarTitle);
        }
        // getResourceName turns the id of the failed lookup back into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
