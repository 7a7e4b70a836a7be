/*
 * Holds the wallet list's add button, empty-state container and RecyclerView. CashlessFragment
 * reaches it as cashlessListView to toggle the button and the empty state and to set the list's
 * adapter and padding.
 */
package com.briterio.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.wallet.R;

/**
 * Binding for the wallet list with its add button and its empty state.
 */
public final class CashlessViewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final View btnScan;
  @NonNull public final LinearLayout emptyContainer;
  @NonNull public final RecyclerView recyclerView;

  private CashlessViewListBinding(@NonNull View rootView) {
    // The root must be a LinearLayout; another root class throws ClassCastException here.
    this.rootView = (LinearLayout) rootView;
    this.btnScan = find(rootView, R.id.btnScan);
    this.emptyContainer = find(rootView, R.id.emptyContainer);
    this.recyclerView = find(rootView, R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashlessViewListBinding bind(@NonNull View rootView) {
    return new CashlessViewListBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
