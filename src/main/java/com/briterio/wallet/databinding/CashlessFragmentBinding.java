/*
 * Binds the cashless_fragment layout, whose FrameLayout root holds a list, a sponsor banner and a
 * toolbar. The list and toolbar views are each wrapped in their own binding class, while the
 * banner is kept as a view. The first id that is missing stops bind with a NullPointerException
 * that names it.
 */
package com.briterio.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.sponsors.view.SponsorBannerView;
import com.briterio.wallet.R;

public final class CashlessFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * A nested binding rather than a view; the list's children are reached through it.
     */
    public final CashlessViewListBinding cashlessListView;

    public final SponsorBannerView sponsorBannerView;

    /**
     * Also a nested binding, built from the view with id toolbar.
     */
    public final BaseViewToolbarBinding toolbar;

    private CashlessFragmentBinding(FrameLayout rootView, CashlessViewListBinding cashlessListView,
            SponsorBannerView sponsorBannerView, BaseViewToolbarBinding toolbar) {
        this.rootView = rootView;
        this.cashlessListView = cashlessListView;
        this.sponsorBannerView = sponsorBannerView;
        this.toolbar = toolbar;
    }

    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params here. Attaching happens below when requested,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.cashless_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CashlessFragmentBinding bind(@androidx.annotation.NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cashlessListView;
            View cashlessListView = ViewBindings.findChildViewById(rootView, id);
            if (cashlessListView == null) {
                break missingId;
            }
            // Wrapped right after its null check, so the list is bound before the banner and
            // toolbar are looked up.
            CashlessViewListBinding _cashlessListView = CashlessViewListBinding.bind(cashlessListView);

            id = R.id.sponsorBannerView;
            SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
            if (sponsorBannerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The found view becomes the root of a BaseViewToolbarBinding instead of being kept as
            // a widget.
            BaseViewToolbarBinding _toolbar = BaseViewToolbarBinding.bind(toolbar);

            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            return new CashlessFragmentBinding((FrameLayout) rootView, _cashlessListView,
                    sponsorBannerView, _toolbar);
        }
        // Example: if the list and banner were found but the toolbar was not, id is R.id.toolbar,
        // and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
