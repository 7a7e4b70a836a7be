/*
 * Wraps one inflated category row of the add-pin list, giving typed access to its icon and title.
 * bind looks up both children and builds the binding only if both exist. Otherwise it throws with
 * the name of the missing id.
 */
package com.briterio.fullmap.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.fullmap.R;

/**
 * Binds fullmap_li_addpoi: one category to add a pin under, its icon and name.
 */
public final class FullmapLiAddpoiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtTitle;

  private FullmapLiAddpoiBinding(@NonNull View rootView, @NonNull ImageView imgImage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapLiAddpoiBinding bind(@NonNull View rootView) {
    ImageView imgImage = ViewBindings.findChildViewById(rootView, R.id.imgImage);
    TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
    // Both lookups run before this single check, so a row missing either view fails here.
    if (imgImage == null || txtTitle == null) {
      // If both views are absent, imgImage is named because it is tested first.
      int id = imgImage == null ? R.id.imgImage : R.id.txtTitle;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new FullmapLiAddpoiBinding(rootView, imgImage, txtTitle);
  }
}
