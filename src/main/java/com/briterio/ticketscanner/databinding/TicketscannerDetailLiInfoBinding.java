package com.briterio.ticketscanner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;

/**
 * Binding for a row of a ticket's details: a title, and its value as plain text or as a link.
 */
public final class TicketscannerDetailLiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView txtInfoLink;
  @NonNull public final TextView txtInfoSubtitle;
  @NonNull public final TextView txtInfoTitle;

  private TicketscannerDetailLiInfoBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.txtInfoLink = find(rootView, R.id.txtInfoLink);
    this.txtInfoSubtitle = find(rootView, R.id.txtInfoSubtitle);
    this.txtInfoTitle = find(rootView, R.id.txtInfoTitle);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerDetailLiInfoBinding bind(@NonNull View rootView) {
    return new TicketscannerDetailLiInfoBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
