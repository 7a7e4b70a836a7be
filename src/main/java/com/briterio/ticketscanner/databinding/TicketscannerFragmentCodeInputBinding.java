package com.briterio.ticketscanner.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;

/**
 * Binding for the dialog in which a ticket's code is typed.
 */
public final class TicketscannerFragmentCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final EditText editInput;
  @NonNull public final TextView txtTitle;

  private TicketscannerFragmentCodeInputBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.editInput = find(rootView, R.id.editInput);
    this.txtTitle = find(rootView, R.id.txtTitle);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerFragmentCodeInputBinding bind(@NonNull View rootView) {
    return new TicketscannerFragmentCodeInputBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
