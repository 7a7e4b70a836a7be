/*
 * Binds the stages_view_li_performance layout, whose root must be a StageDetailPerformanceView, to
 * eight typed child views. inflate builds the tree from the layout resource and passes it to bind.
 * bind looks up every child by id in a fixed order and constructs the binding only when all eight
 * are found; otherwise it throws a NullPointerException naming the first missing id. The two
 * guidelines and the two tag frames are required just like the text and image views.
 */
package com.briterio.stages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.view.FavoritePerformanceButton;
import com.briterio.stages.R;
import com.briterio.stages.view.StageDetailPerformanceView;

public final class StagesViewLiPerformanceBinding implements ViewBinding {
  @NonNull
  private final StageDetailPerformanceView rootView;

  @NonNull
  public final FavoritePerformanceButton favoriteButton;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final FrameLayout tagNext;

  @NonNull
  public final FrameLayout tagNow;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eight
   * lookups succeed.
   */
  private StagesViewLiPerformanceBinding(@NonNull StageDetailPerformanceView rootView,
      @NonNull FavoritePerformanceButton favoriteButton, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView imgArtist,
      @NonNull FrameLayout tagNext, @NonNull FrameLayout tagNow, @NonNull TextView txtDate,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgArtist = imgArtist;
    this.tagNext = tagNext;
    this.tagNow = tagNow;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public StageDetailPerformanceView getRoot() {
    return rootView;
  }

  @NonNull
  public static StagesViewLiPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the caller has to attach the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StagesViewLiPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout params; attaching happens through
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.stages_view_li_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StagesViewLiPerformanceBinding bind(@NonNull View rootView) {
    // Each required view that is not found breaks out with its id for the error below.
    int id;
    // The lookup order is favoriteButton, guidelineEnd, guidelineStart, imgArtist, tagNext,
    // tagNow, txtDate, txtName. For example, if tagNext and txtDate are both absent, id still
    // holds tagNext when the break happens, so only tagNext is reported.
    missingId: {
      id = R.id.favoriteButton;
      FavoritePerformanceButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imgArtist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.tagNext;
      FrameLayout tagNext = ViewBindings.findChildViewById(rootView, id);
      if (tagNext == null) {
        break missingId;
      }

      id = R.id.tagNow;
      FrameLayout tagNow = ViewBindings.findChildViewById(rootView, id);
      if (tagNow == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root of the wrong type shows up as
      // ClassCastException only when no child is missing.
      return new StagesViewLiPerformanceBinding((StageDetailPerformanceView) rootView,
          favoriteButton, guidelineEnd, guidelineStart, imgArtist, tagNext, tagNow, txtDate,
          txtName);
    }
    // The id is resolved to its resource name before being put in the message, which makes the
    // failing view identifiable from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
