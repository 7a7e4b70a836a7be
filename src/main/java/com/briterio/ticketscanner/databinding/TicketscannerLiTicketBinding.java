package com.briterio.ticketscanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;
import com.briterio.ticketscanner.view.TicketListItem;

/**
 * Binding for a ticket row, whose root is the TicketListItem itself.
 */
public final class TicketscannerLiTicketBinding implements ViewBinding {
  @NonNull
  private final TicketListItem rootView;

  @NonNull public final ImageView imgBg;
  @NonNull public final LinearLayout infoContainer;

  private TicketscannerLiTicketBinding(@NonNull View rootView) {
    this.rootView = (TicketListItem) rootView;
    this.imgBg = find(rootView, R.id.imgBg);
    this.infoContainer = find(rootView, R.id.infoContainer);
  }

  @Override
  @NonNull
  public TicketListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerLiTicketBinding bind(@NonNull View rootView) {
    return new TicketscannerLiTicketBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
