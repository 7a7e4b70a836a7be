/*
 * Looks up three required TextViews under a CalendarFilterItemView root and holds them with the
 * root. bind is the only way to get an instance; it fails fast with the resource name of the first
 * child it cannot find.
 */
package com.briterio.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.calendar.R;
import com.briterio.calendar.view.CalendarFilterItemView;

public final class CalendarFilterItemViewBinding implements ViewBinding {
  @NonNull
  private final CalendarFilterItemView rootView;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtTitle;

  private CalendarFilterItemViewBinding(@NonNull CalendarFilterItemView rootView,
      @NonNull TextView txtFooter, @NonNull TextView txtHeader, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtFooter = txtFooter;
    this.txtHeader = txtHeader;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CalendarFilterItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFilterItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing child jump to the shared error below, with id still
    // naming that child.
    missingId: {
      id = R.id.txtFooter;
      TextView txtFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CalendarFilterItemView; any other root throws
      // ClassCastException.
      return new CalendarFilterItemViewBinding((CalendarFilterItemView) rootView, txtFooter, txtHeader, txtTitle);
    }
    // A missing txtHeader, for example, gives a message ending in its full resource name, such as
    // package:id/txtHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
