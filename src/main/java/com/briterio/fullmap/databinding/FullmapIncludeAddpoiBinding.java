/*
 * Wraps the inflated add-pin panel so callers get its close button and the RecyclerView of
 * categories. bind looks up both children, fails if either is absent, and casts the root to
 * AddPoiView. getRoot therefore returns the custom view directly.
 */
package com.briterio.fullmap.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.fullmap.R;
import com.briterio.fullmap.view.AddPoiView;

/**
 * Binds fullmap_include_addpoi, whose root is an AddPoiView: the categories a pin can be added
 * under, and a close button.
 */
public final class FullmapIncludeAddpoiBinding implements ViewBinding {
  @NonNull
  private final AddPoiView rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final RecyclerView recyclerview;

  private FullmapIncludeAddpoiBinding(@NonNull AddPoiView rootView, @NonNull View btnClose,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public AddPoiView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapIncludeAddpoiBinding bind(@NonNull View rootView) {
    View btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
    RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
    // Both lookups run before the check, so one test covers either missing view.
    if (btnClose == null || recyclerview == null) {
      // When both views are missing, btnClose is reported because the ternary tests it first.
      int id = btnClose == null ? R.id.btnClose : R.id.recyclerview;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be an AddPoiView; any other view type throws ClassCastException here.
    return new FullmapIncludeAddpoiBinding((AddPoiView) rootView, btnClose, recyclerview);
  }
}
