/*
 * Binds the wallet detail header from cashless_li_wallet_header, whose root is a
 * WalletDetailHeaderView. bind collects an action container, a history background view, a Flow
 * helper, an included wallet row and two texts. The wallet row is wrapped in
 * CashlessLiWalletBinding rather than kept as a view. The lookups run in a fixed order, and the
 * first missing id aborts bind with a NullPointerException that names it.
 */
package com.briterio.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.wallet.R;
import com.briterio.wallet.view.detail.WalletDetailHeaderView;

public final class CashlessLiWalletHeaderBinding implements ViewBinding {
    /**
     * Typed as WalletDetailHeaderView, so getRoot returns the header view itself rather than a
     * generic layout.
     */
    private final WalletDetailHeaderView rootView;

    public final LinearLayout actionContainer;

    /**
     * Held as a plain View, since no widget type is required for it.
     */
    public final View bgSectionHistory;

    /**
     * A ConstraintLayout Flow helper. It is a View, so findChildViewById finds it like any other
     * child.
     */
    public final Flow flow;

    /**
     * A nested binding for the included wallet row, built from the view with id includeWallet.
     */
    public final CashlessLiWalletBinding includeWallet;

    public final TextView txtInfo;

    public final TextView txtRecentTransactions;

    private CashlessLiWalletHeaderBinding(WalletDetailHeaderView rootView,
            LinearLayout actionContainer, View bgSectionHistory, Flow flow,
            CashlessLiWalletBinding includeWallet, TextView txtInfo,
            TextView txtRecentTransactions) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.bgSectionHistory = bgSectionHistory;
        this.flow = flow;
        this.includeWallet = includeWallet;
        this.txtInfo = txtInfo;
        this.txtRecentTransactions = txtRecentTransactions;
    }

    @androidx.annotation.NonNull
    public WalletDetailHeaderView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CashlessLiWalletHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CashlessLiWalletHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With the parent given only for layout params, the root is added below when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.cashless_li_wallet_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CashlessLiWalletHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.actionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = R.id.bgSectionHistory;
            View bgSectionHistory = ViewBindings.findChildViewById(rootView, id);
            if (bgSectionHistory == null) {
                break missingId;
            }

            id = R.id.flow;
            Flow flow = ViewBindings.findChildViewById(rootView, id);
            if (flow == null) {
                break missingId;
            }

            id = R.id.includeWallet;
            View includeWallet = ViewBindings.findChildViewById(rootView, id);
            if (includeWallet == null) {
                break missingId;
            }
            // Wrapped before txtInfo is checked, so the included row is bound before either text
            // view is looked up.
            CashlessLiWalletBinding _includeWallet = CashlessLiWalletBinding.bind(includeWallet);

            id = R.id.txtInfo;
            TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            id = R.id.txtRecentTransactions;
            TextView txtRecentTransactions = ViewBindings.findChildViewById(rootView, id);
            if (txtRecentTransactions == null) {
                break missingId;
            }

            // The cast needs the root to be a WalletDetailHeaderView. Any other root type throws
            // ClassCastException here, after all six lookups succeed.
            return new CashlessLiWalletHeaderBinding((WalletDetailHeaderView) rootView,
                    actionContainer, bgSectionHistory, flow, _includeWallet, txtInfo,
                    txtRecentTransactions);
        }
        // For example, if every view up to txtInfo was found but txtRecentTransactions was not, id
        // is R.id.txtRecentTransactions, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
