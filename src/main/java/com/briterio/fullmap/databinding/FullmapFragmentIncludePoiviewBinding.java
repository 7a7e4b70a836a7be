/*
 * Binds a single point-of-interest layout whose root is itself a SimplePoiView. bind searches that
 * root's children for the bg button, favourite button, image container and image, and the text
 * container with name, body and capacity text views. It throws with the id of the first one that
 * is absent. FullmapFragmentBinding calls this bind on its included POI view, so a missing child
 * here also makes that outer bind fail.
 */
package com.briterio.fullmap.databinding;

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

import com.briterio.fullmap.R;
import com.briterio.pois.view.FavoritePoiButton;
import com.briterio.pois.view.SimplePoiView;

public final class FullmapFragmentIncludePoiviewBinding implements ViewBinding {
  @NonNull
  private final SimplePoiView rootView;

  @NonNull
  public final NoveButton bg;

  @NonNull
  public final FavoritePoiButton btnFavorite;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final ImageView imgPoi;

  /**
   * The same object as rootView, exposed as a public field as well as through getRoot.
   */
  @NonNull
  public final SimplePoiView poiView;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final LinearLayout txtContainer;

  @NonNull
  public final TextView txtName;

  /**
   * Private, so that instances come only from bind once all eight child lookups have succeeded.
   */
  private FullmapFragmentIncludePoiviewBinding(@NonNull SimplePoiView rootView,
      @NonNull NoveButton bg, @NonNull FavoritePoiButton btnFavorite,
      @NonNull FrameLayout imgContainer, @NonNull ImageView imgPoi,
      @NonNull SimplePoiView poiView, @NonNull TextView txtBody, @NonNull TextView txtCapacity,
      @NonNull LinearLayout txtContainer, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnFavorite = btnFavorite;
    this.imgContainer = imgContainer;
    this.imgPoi = imgPoi;
    this.poiView = poiView;
    this.txtBody = txtBody;
    this.txtCapacity = txtCapacity;
    this.txtContainer = txtContainer;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public SimplePoiView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapFragmentIncludePoiviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullmapFragmentIncludePoiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the SimplePoiView root is what bind receives. When
    // attachToParent is true, the parent must be non-null for the next step.
    View root = inflater.inflate(R.layout.fullmap_fragment_include_poiview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullmapFragmentIncludePoiviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view. For
    // example, when txt_capacity is absent, bg through txt_body are found, id remains
    // R.id.txt_capacity, and the message ends with that resource's name.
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

      // Not searched, because findChildViewById only looks below the root, so the root itself is
      // taken by cast. A root that is not a SimplePoiView throws ClassCastException here, before
      // txt_body is looked up.
      SimplePoiView poiView = (SimplePoiView) rootView;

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

      id = R.id.txt_container;
      LinearLayout txtContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtContainer == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // rootView and poiView are passed as the same reference.
      return new FullmapFragmentIncludePoiviewBinding((SimplePoiView) rootView, bg, btnFavorite,
          imgContainer, imgPoi, poiView, txtBody, txtCapacity, txtContainer, txtName);
    }
    // Runs only after a break, with id still set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
