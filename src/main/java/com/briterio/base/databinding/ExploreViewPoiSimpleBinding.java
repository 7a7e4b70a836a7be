/*
 * Wraps the explore_view_poi_simple layout so callers reach its eight child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads end in bind. bind looks up
 * each required id under the root and stops at the first one not found, throwing a
 * NullPointerException that names it. When all are found, it passes every view to the private
 * constructor. The root must be a SimplePoiView because bind casts it. The binding keeps no other
 * state, so one instance belongs to one inflated tree.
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

import co.selrania.android.ui.widget.NoveButton;

import com.briterio.base.R;
import com.briterio.pois.view.FavoritePoiButton;
import com.briterio.pois.view.SimplePoiView;

public final class ExploreViewPoiSimpleBinding implements ViewBinding {
  @NonNull
  private final SimplePoiView rootView;

  @NonNull
  public final NoveButton bg;

  @NonNull
  public final FavoritePoiButton btnFavorite;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final ImageView imgPoi;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final TextView txtName;

  private ExploreViewPoiSimpleBinding(@NonNull SimplePoiView rootView, @NonNull NoveButton bg,
      @NonNull FavoritePoiButton btnFavorite, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout imgContainer, @NonNull ImageView imgPoi, @NonNull TextView txtBody,
      @NonNull TextView txtCapacity, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnFavorite = btnFavorite;
    this.contentContainer = contentContainer;
    this.imgContainer = imgContainer;
    this.imgPoi = imgPoi;
    this.txtBody = txtBody;
    this.txtCapacity = txtCapacity;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public SimplePoiView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreViewPoiSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes in the XML are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreViewPoiSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the inflater build layout params from
    // parent without adding the view. The call therefore returns the inflated root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.explore_view_poi_simple, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must pass a non-null parent, since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreViewPoiSimpleBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in 'id'.
    int id;
    // If bg, btn_favorite and contentContainer are found but img_container is not, the break
    // leaves id at R.id.img_container and the later four lookups never run.
    missingId: {
      id = R.id.bg;
      NoveButton bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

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

      id = R.id.img_poi;
      ImageView imgPoi = ViewBindings.findChildViewById(rootView, id);
      if (imgPoi == null) {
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

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a SimplePoiView.
      return new ExploreViewPoiSimpleBinding((SimplePoiView) rootView, bg, btnFavorite,
          contentContainer, imgContainer, imgPoi, txtBody, txtCapacity, txtName);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like "...id/img_container" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
