/*
 * Wraps an already inflated section header row so its title can be set without repeated lookups.
 * There is no inflate here, so bind only wraps a view inflated elsewhere.
 */
package com.briterio.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.wallet.R;
import com.briterio.wallet.view.detail.TransactionSectionHeaderView;

/**
 * Binding for the header of a day's transactions, whose root is the TransactionSectionHeaderView itself.
 */
public final class CashlessLiTransactionSectionheaderBinding implements ViewBinding {
  @NonNull
  private final TransactionSectionHeaderView rootView;

  @NonNull public final TextView txtTitle;

  private CashlessLiTransactionSectionheaderBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is any other class, so the layout's
    // root tag and this field type must change together.
    this.rootView = (TransactionSectionHeaderView) rootView;
    this.txtTitle = find(rootView, R.id.txtTitle);
  }

  @Override
  @NonNull
  public TransactionSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static CashlessLiTransactionSectionheaderBinding bind(@NonNull View rootView) {
    return new CashlessLiTransactionSectionheaderBinding(rootView);
  }

  /**
   * A missing txtTitle throws NullPointerException naming the resource, so a broken layout fails
   * at bind time and not on first use.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
