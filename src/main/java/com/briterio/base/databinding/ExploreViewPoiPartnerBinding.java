/*
 * Binds the explore_view_poi_partner layout, whose root is a PartnerPoiView, to a favorite button,
 * two containers, two images and three text views. Both inflate overloads create the tree and call
 * bind, which can also wrap a tree built elsewhere. bind resolves eight ids in a fixed order and
 * throws a NullPointerException naming the first one that is absent. After that it casts the root
 * and builds the binding.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;
import com.briterio.pois.view.FavoritePoiButton;
import com.briterio.pois.view.PartnerPoiView;

public final class ExploreViewPoiPartnerBinding implements ViewBinding {
  /**
   * Typed as PartnerPoiView, so getRoot() returns the custom view without a cast at the call site.
   */
  @NonNull
  private final PartnerPoiView rootView;

  /**
   * Must be a FavoritePoiButton at runtime; the assignment in bind casts the found view to this
   * type and throws ClassCastException otherwise.
   */
  @NonNull
  public final FavoritePoiButton btnFavorite;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final ImageView imgPoi;

  @NonNull
  public final ImageView imgPoiBg;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final TextView txtName;

  private ExploreViewPoiPartnerBinding(@NonNull PartnerPoiView rootView,
      @NonNull FavoritePoiButton btnFavorite, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout imgContainer, @NonNull ImageView imgPoi, @NonNull ImageView imgPoiBg,
      @NonNull TextView txtBody, @NonNull TextView txtCapacity, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.contentContainer = contentContainer;
    this.imgContainer = imgContainer;
    this.imgPoi = imgPoi;
    this.imgPoiBg = imgPoiBg;
    this.txtBody = txtBody;
    this.txtCapacity = txtCapacity;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public PartnerPoiView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreViewPoiPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreViewPoiPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only builds layout params for parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_view_poi_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreViewPoiPartnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Most ids here use underscores while the fields use camel case, so R.id.btn_favorite fills
      // btnFavorite; contentContainer is the exception, with a camel-case id.
      id = R.id.btn_favorite;
      FavoritePoiButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      // If img_poi and txt_name are both absent, the break happens at img_poi because it is
      // checked first, and the message names that id.
      id = R.id.img_poi;
      ImageView imgPoi = ViewBindings.findChildViewById(rootView, id);
      if (imgPoi == null) {
        break missingId;
      }

      id = R.id.img_poi_bg;
      ImageView imgPoiBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPoiBg == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_capacity;
      TextView txtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacity == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a PartnerPoiView fails this cast with ClassCastException, but only
      // after all eight children have been found.
      return new ExploreViewPoiPartnerBinding((PartnerPoiView) rootView, btnFavorite,
          contentContainer, imgContainer, imgPoi, imgPoiBg, txtBody, txtCapacity, txtName);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
