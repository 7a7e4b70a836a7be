/*
 * Binds the child views of the horizontal performance layout, whose root is a PerformanceView, to
 * typed final fields. The inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and then pass the root to bind. bind looks up each required child by ID
 * and builds the binding only when all seven are found. If any lookup fails, the missing ID's
 * resource name is reported in a NullPointerException.
 */
package com.briterio.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.schedule.R;
import com.briterio.schedule.view.PerformanceView;

/**
 * Holds no state other than the root and the child references that bind captures once; a new
 * layout needs a new binding.
 */
public final class ScheduleViewPerformanceHorizontalBinding implements ViewBinding {
  @NonNull
  private final PerformanceView rootView;

  @NonNull
  public final View bgContainer;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ConstraintLayout viewContainer;

  private ScheduleViewPerformanceHorizontalBinding(@NonNull PerformanceView rootView,
      @NonNull View bgContainer, @NonNull ImageView btnFavorite,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView imgArtist,
      @NonNull TextView txtInfo, @NonNull TextView txtTitle,
      @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.btnFavorite = btnFavorite;
    this.contentContainer = contentContainer;
    this.imgArtist = imgArtist;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public PerformanceView getRoot() {
    // Returns PerformanceView rather than View, so callers can use the custom root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ScheduleViewPerformanceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is inflated without layout params from any
    // parent; the caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleViewPerformanceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the returned view is the inflated root and not the parent.
    // Attaching is then done by hand, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.schedule_view_performance_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleViewPerformanceHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.bg_container;
      View bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The root is cast to PerformanceView, so binding a layout whose root is another type fails
      // with a ClassCastException even when every child is present.
      return new ScheduleViewPerformanceHorizontalBinding((PerformanceView) rootView, bgContainer,
          btnFavorite, contentContainer, imgArtist, txtInfo, txtTitle, viewContainer);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" form so the exception
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
