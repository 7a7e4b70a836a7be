/*
 * Binds the vendor grid item layout to typed fields. inflate turns R.layout.vendor_grid_item_view
 * into a tree, and bind finds five child views by ID, stopping at the first that is absent, then
 * wraps them with the root. The layout's root must itself be a VendorGridItemView. It is cast
 * twice, once as the root and once as vendorview, so both fields refer to the same object.
 */
package com.briterio.vendors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;

import com.briterio.vendors.R;
import com.briterio.vendors.view.FavoriteVendorButton;
import com.briterio.vendors.view.VendorGridItemView;

public final class VendorGridItemViewBinding implements ViewBinding {
  @NonNull
  private final VendorGridItemView rootView;

  @NonNull
  public final FavoriteVendorButton btnFavorite;

  @NonNull
  public final NoveImageView imgVendor;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout vendorItemContainer;

  /**
   * The same object as rootView. It is not looked up by ID, since findChildViewById does not match
   * the root itself.
   */
  @NonNull
  public final VendorGridItemView vendorview;

  private VendorGridItemViewBinding(@NonNull VendorGridItemView rootView,
      @NonNull FavoriteVendorButton btnFavorite, @NonNull NoveImageView imgVendor,
      @NonNull View overlay, @NonNull TextView txtTitle,
      @NonNull LinearLayout vendorItemContainer, @NonNull VendorGridItemView vendorview) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.imgVendor = imgVendor;
    this.overlay = overlay;
    this.txtTitle = txtTitle;
    this.vendorItemContainer = vendorItemContainer;
    this.vendorview = vendorview;
  }

  @Override
  @NonNull
  public VendorGridItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorGridItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned root is the item view itself. When attachToParent
   * is true, parent must be non-null.
   */
  @NonNull
  public static VendorGridItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vendor_grid_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorGridItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the first missing view; the checks
    // follow field order.
    missingId: {
      id = R.id.btn_favorite;
      FavoriteVendorButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_vendor;
      NoveImageView imgVendor = ViewBindings.findChildViewById(rootView, id);
      if (imgVendor == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Typed only as View, so any view class with this ID satisfies the lookup.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vendor_item_container;
      LinearLayout vendorItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (vendorItemContainer == null) {
        break missingId;
      }

      // A root of the wrong class fails here with ClassCastException, after all five child lookups
      // have already passed.
      VendorGridItemView vendorview = (VendorGridItemView) rootView;

      return new VendorGridItemViewBinding((VendorGridItemView) rootView, btnFavorite, imgVendor,
          overlay, txtTitle, vendorItemContainer, vendorview);
    }
    // Reports the resource name of the ID held when the block was left, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
