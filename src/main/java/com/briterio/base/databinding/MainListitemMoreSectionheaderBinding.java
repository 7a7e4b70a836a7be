/*
 * Binds the main_listitem_more_sectionheader layout, a LinearLayout root with one NoveTextView
 * title. With a single required child, bind checks it directly without a labelled block. It throws
 * a NullPointerException naming txtTitle when that view is absent, and otherwise casts the root
 * and builds the binding.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.R;

public final class MainListitemMoreSectionheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoveTextView txtTitle;

  private MainListitemMoreSectionheaderBinding(@NonNull LinearLayout rootView,
      @NonNull NoveTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListitemMoreSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListitemMoreSectionheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot false keeps the returned view the inflated root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.main_listitem_more_sectionheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListitemMoreSectionheaderBinding bind(@NonNull View rootView) {
    int id = R.id.txtTitle;
    NoveTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtTitle == null) {
      // The resource name makes the message readable, ending in something like id/txtTitle instead
      // of a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the title was found; a root that is not a LinearLayout fails here with
    // ClassCastException.
    return new MainListitemMoreSectionheaderBinding((LinearLayout) rootView, txtTitle);
  }
}
