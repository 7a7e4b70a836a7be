/*
 * Binds the favourites section header layout, whose only bound child is a title TextView, to a
 * typed object. inflate builds the tree from R.layout.vendor_view_favorite_sectionheader. bind
 * finds that single view, then casts the root to VendorSectionHeaderView.
 */
package com.briterio.vendors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.vendors.R;
import com.briterio.vendors.view.VendorSectionHeaderView;

public final class VendorViewFavoriteSectionheaderBinding implements ViewBinding {
  @NonNull
  private final VendorSectionHeaderView rootView;

  @NonNull
  public final TextView txtTitle;

  private VendorViewFavoriteSectionheaderBinding(@NonNull VendorSectionHeaderView rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public VendorSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorViewFavoriteSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorViewFavoriteSectionheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.vendor_view_favorite_sectionheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorViewFavoriteSectionheaderBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; a missing view throws at once, with its
    // resource name in the message.
    int id = R.id.txt_title;
    TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
    if (txtTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a VendorSectionHeaderView.
    return new VendorViewFavoriteSectionheaderBinding((VendorSectionHeaderView) rootView, txtTitle);
  }
}
