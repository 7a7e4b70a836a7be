package com.briterio.ticketscanner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;
import com.briterio.ticketscanner.view.TicketListView;

/**
 * Binding for the ticket list, whose root is the TicketListView itself.
 */
public final class TicketscannerViewListBinding implements ViewBinding {
  @NonNull
  private final TicketListView rootView;

  @NonNull public final View btnScan;
  @NonNull public final LinearLayout emptyContainer;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final View ticketBottomGradient;

  private TicketscannerViewListBinding(@NonNull View rootView) {
    this.rootView = (TicketListView) rootView;
    this.btnScan = find(rootView, R.id.btnScan);
    this.emptyContainer = find(rootView, R.id.emptyContainer);
    this.recyclerView = find(rootView, R.id.recyclerView);
    this.ticketBottomGradient = find(rootView, R.id.ticketBottomGradient);
  }

  @Override
  @NonNull
  public TicketListView getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerViewListBinding bind(@NonNull View rootView) {
    return new TicketscannerViewListBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
