/*
 * Binds the vendor list item layout to typed fields. The inflate overloads build the tree from
 * R.layout.vendor_list_item_view. bind then looks up four child views by ID in a fixed order and
 * fails on the first missing one. The root must be a VendorListItemView and is stored twice, as
 * rootView and vendorview.
 */
package com.briterio.vendors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.vendors.R;
import com.briterio.vendors.view.FavoriteVendorButton;
import com.briterio.vendors.view.VendorListItemView;

public final class VendorListItemViewBinding implements ViewBinding {
  @NonNull
  private final VendorListItemView rootView;

  @NonNull
  public final FavoriteVendorButton btnFavorite;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * A plain ImageView, so the layout's view with this ID must be castable to ImageView.
   */
  @NonNull
  public final ImageView imgVendor;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final VendorListItemView vendorview;

  private VendorListItemViewBinding(@NonNull VendorListItemView rootView,
      @NonNull FavoriteVendorButton btnFavorite, @NonNull LinearLayout contentContainer,
      @NonNull ImageView imgVendor, @NonNull TextView txtTitle,
      @NonNull VendorListItemView vendorview) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.contentContainer = contentContainer;
    this.imgVendor = imgVendor;
    this.txtTitle = txtTitle;
    this.vendorview = vendorview;
  }

  @Override
  @NonNull
  public VendorListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation. It receives the view only when
   * attachToParent is true, and in that case it must not be null.
   */
  @NonNull
  public static VendorListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vendor_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorListItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means id holds the first ID whose view was not found, which the
    // code below reports.
    missingId: {
      id = R.id.btn_favorite;
      FavoriteVendorButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.img_vendor;
      // A view with this ID that is not an ImageView causes a ClassCastException, not the
      // missing-view error.
      ImageView imgVendor = ViewBindings.findChildViewById(rootView, id);
      if (imgVendor == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below it.
      VendorListItemView vendorview = (VendorListItemView) rootView;

      return new VendorListItemViewBinding((VendorListItemView) rootView, btnFavorite,
          contentContainer, imgVendor, txtTitle, vendorview);
    }
    // Builds the message from the resource name of the missing ID, for example a name ending in
    // id/txt_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
