/*
 * View binding for the horizontal stage host layout. bind looks up the image and title children of
 * a StageHostView root and keeps them as fields, so callers can reach them without repeated
 * lookups.
 */
package com.briterio.schedule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.schedule.R;
import com.briterio.schedule.view.scheduleview.StageHostView;

public final class ScheduleViewStagehostHorizontalBinding implements ViewBinding {
  @NonNull
  private final StageHostView rootView;

  @NonNull
  public final ImageView imgStageHost;

  @NonNull
  public final TextView txtTitle;

  private ScheduleViewStagehostHorizontalBinding(@NonNull StageHostView rootView,
      @NonNull ImageView imgStageHost, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgStageHost = imgStageHost;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public StageHostView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleViewStagehostHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the child that was
    // not found.
    missingId: {
      id = R.id.imgStageHost;
      ImageView imgStageHost = ViewBindings.findChildViewById(rootView, id);
      if (imgStageHost == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root passed in must be a StageHostView, or this cast throws.
      return new ScheduleViewStagehostHorizontalBinding((StageHostView) rootView, imgStageHost, txtTitle);
    }
    // Turns the missing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
