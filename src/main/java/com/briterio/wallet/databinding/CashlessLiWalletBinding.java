/*
 * Caches the background image and four text views of one wallet card, so the card can fill them
 * from a Wallet without searching its children again. bind is the only entry point and needs a
 * view whose root is a WalletListItemView.
 */
package com.briterio.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.wallet.R;
import com.briterio.wallet.view.WalletListItemView;

/**
 * Binding for a wallet card, whose root is the WalletListItemView itself.
 */
public final class CashlessLiWalletBinding implements ViewBinding {
  @NonNull
  private final WalletListItemView rootView;

  @NonNull public final ImageView imgBg;
  @NonNull public final TextView txtBalance;
  @NonNull public final TextView txtCurrency;
  @NonNull public final TextView txtSubtitle;
  @NonNull public final TextView txtTitle;

  /**
   * All five ids must exist under the root; the first missing one stops construction with a
   * NullPointerException that names it.
   */
  private CashlessLiWalletBinding(@NonNull View rootView) {
    this.rootView = (WalletListItemView) rootView;
    this.imgBg = find(rootView, R.id.imgBg);
    this.txtBalance = find(rootView, R.id.txtBalance);
    this.txtCurrency = find(rootView, R.id.txtCurrency);
    this.txtSubtitle = find(rootView, R.id.txtSubtitle);
    this.txtTitle = find(rootView, R.id.txtTitle);
  }

  @Override
  @NonNull
  public WalletListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashlessLiWalletBinding bind(@NonNull View rootView) {
    return new CashlessLiWalletBinding(rootView);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and not the root itself, so an id
   * on the root is never found.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
