package com.briterio.ticketscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.briterio.ticketscanner.R;

/**
 * Binding for the dialog that asks how a ticket is added: by scanning it or by typing its code.
 */
public final class TicketscannerDialogAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final View btnInputCode;
  @NonNull public final View btnScanQr;

  private TicketscannerDialogAddBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.btnInputCode = find(rootView, R.id.btnInputCode);
    this.btnScanQr = find(rootView, R.id.btnScanQr);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerDialogAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ticketscanner_dialog_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketscannerDialogAddBinding bind(@NonNull View rootView) {
    return new TicketscannerDialogAddBinding(rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
