package com.briterio.ticketscanner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;

/**
 * Binding for one title and value on a ticket row.
 */
public final class TicketscannerOverviewLiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView txtInfoSubtitle;
  @NonNull public final TextView txtInfoTitle;

  private TicketscannerOverviewLiInfoBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.txtInfoSubtitle = find(rootView, R.id.txtInfoSubtitle);
    this.txtInfoTitle = find(rootView, R.id.txtInfoTitle);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerOverviewLiInfoBinding bind(@NonNull View rootView) {
    return new TicketscannerOverviewLiInfoBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
