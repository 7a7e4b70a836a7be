/*
 * Binds the layout for one performance entry whose root is itself a CalendarPerformanceView. bind
 * takes the root as the artistview reference without any lookup. It then resolves the favorite
 * button, artist image, text container, the info, stage and title texts, and an overlay by id,
 * building the instance only when all seven are found. inflate creates the layout and routes it
 * through bind, so both ways of creating a binding share the same checks and the same error.
 */
package com.briterio.calendar.databinding;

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

import com.briterio.calendar.R;
import com.briterio.calendar.view.CalendarPerformanceView;
import com.briterio.performers.view.FavoritePerformanceButton;

public final class CalendarViewPerformanceBinding implements ViewBinding {
  /**
   * Same object as artistview; bind passes the cast root for both fields.
   */
  @NonNull
  private final CalendarPerformanceView rootView;

  @NonNull
  public final CalendarPerformanceView artistview;

  @NonNull
  public final FavoritePerformanceButton btnFavorite;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewOverlay;

  private CalendarViewPerformanceBinding(@NonNull CalendarPerformanceView rootView,
      @NonNull CalendarPerformanceView artistview,
      @NonNull FavoritePerformanceButton btnFavorite, @NonNull ImageView imgArtist,
      @NonNull ConstraintLayout textContainer, @NonNull TextView txtInfo, @NonNull TextView txtStage,
      @NonNull TextView txtTitle, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.artistview = artistview;
    this.btnFavorite = btnFavorite;
    this.imgArtist = imgArtist;
    this.textContainer = textContainer;
    this.txtInfo = txtInfo;
    this.txtStage = txtStage;
    this.txtTitle = txtTitle;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public CalendarPerformanceView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.calendar_view_performance, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewPerformanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failing child; if btn_favorite,
    // img_artist and text_container resolve but txt_info does not, the message names txt_info.
    missingId: {
      // The root doubles as artistview, so no lookup or missing-id check applies to it; a root of
      // any other class throws ClassCastException here, before any id is assigned.
      CalendarPerformanceView artistview = (CalendarPerformanceView) rootView;

      id = R.id.btn_favorite;
      // A view with this id but of a different class fails the inferred cast with
      // ClassCastException rather than breaking out.
      FavoritePerformanceButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_stage;
      TextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // rootView and artistview receive the same cast root object.
      return new CalendarViewPerformanceBinding((CalendarPerformanceView) rootView, artistview,
          btnFavorite, imgArtist, textContainer, txtInfo, txtStage, txtTitle, viewOverlay);
    }
    // Converts the failing id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
