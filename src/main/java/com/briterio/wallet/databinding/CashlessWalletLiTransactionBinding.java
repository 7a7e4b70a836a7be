/*
 * Caches the icon and four text views of one transaction row, so they can be set without searching
 * the view tree each time. bind wraps a view inflated elsewhere, whose root must be a
 * WalletTransactionView.
 */
package com.briterio.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.wallet.R;
import com.briterio.wallet.view.detail.WalletTransactionView;

/**
 * Binding for a transaction row, whose root is the WalletTransactionView itself.
 */
public final class CashlessWalletLiTransactionBinding implements ViewBinding {
  @NonNull
  private final WalletTransactionView rootView;

  @NonNull public final ImageView imgIcon;
  @NonNull public final TextView txtBalance;
  @NonNull public final TextView txtDate;
  @NonNull public final TextView txtSubtitle;
  @NonNull public final TextView txtTitle;

  /**
   * Lookups run in field order, so when several ids are absent the exception names the first
   * missing one in the order imgIcon, txtBalance, txtDate, txtSubtitle, txtTitle.
   */
  private CashlessWalletLiTransactionBinding(@NonNull View rootView) {
    this.rootView = (WalletTransactionView) rootView;
    this.imgIcon = find(rootView, R.id.imgIcon);
    this.txtBalance = find(rootView, R.id.txtBalance);
    this.txtDate = find(rootView, R.id.txtDate);
    this.txtSubtitle = find(rootView, R.id.txtSubtitle);
    this.txtTitle = find(rootView, R.id.txtTitle);
  }

  @Override
  @NonNull
  public WalletTransactionView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashlessWalletLiTransactionBinding bind(@NonNull View rootView) {
    return new CashlessWalletLiTransactionBinding(rootView);
  }

  /**
   * The resource name is read only on the failure path, so a view that is found costs a single
   * tree search.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
