/*
 * Wraps one inflated floor button, giving typed access to its label and indicator view. bind looks
 * up both children, fails if either is absent, and casts the root to MapFloorSegmentView. getRoot
 * therefore hands back the custom view without a further cast.
 */
package com.briterio.fullmap.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.fullmap.R;
import com.briterio.fullmap.view.MapFloorSegmentView;

/**
 * Binds mapfloor_filter, whose root is a MapFloorSegmentView: one floor button of the map.
 */
public final class MapfloorFilterBinding implements ViewBinding {
  @NonNull
  private final MapFloorSegmentView rootView;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final View filterView;

  private MapfloorFilterBinding(@NonNull MapFloorSegmentView rootView, @NonNull TextView filterText,
      @NonNull View filterView) {
    this.rootView = rootView;
    this.filterText = filterText;
    this.filterView = filterView;
  }

  @Override
  @NonNull
  public MapFloorSegmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapfloorFilterBinding bind(@NonNull View rootView) {
    TextView filterText = ViewBindings.findChildViewById(rootView, R.id.filterText);
    View filterView = ViewBindings.findChildViewById(rootView, R.id.filterView);
    if (filterText == null || filterView == null) {
      // With both views missing, filterText is the id named, since the ternary checks it first.
      int id = filterText == null ? R.id.filterText : R.id.filterView;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException if the layout root is not a MapFloorSegmentView.
    return new MapfloorFilterBinding((MapFloorSegmentView) rootView, filterText, filterView);
  }
}
