/*
 * Binds the radio_li_track row layout, rooted in a TrackView, to a content container, a track
 * image, and artist and track text views. inflate creates the row and hands it to bind. bind
 * resolves the four ids in order and throws a NullPointerException naming the first one missing.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.musicplayer.R;
import com.briterio.musicplayer.view.radio.TrackView;

public final class RadioLiTrackBinding implements ViewBinding {
  @NonNull
  private final TrackView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView imgTrack;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtTrack;

  /**
   * Only bind calls this, so every argument reaching it has already been checked as non-null.
   */
  private RadioLiTrackBinding(@NonNull TrackView rootView, @NonNull LinearLayout contentContainer,
      @NonNull ImageView imgTrack, @NonNull TextView txtArtist, @NonNull TextView txtTrack) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.imgTrack = imgTrack;
    this.txtArtist = txtArtist;
    this.txtTrack = txtTrack;
  }

  @Override
  @NonNull
  public TrackView getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioLiTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the TrackView itself. A true
   * attachToParent then adds it to parent, which must be non-null.
   */
  @NonNull
  public static RadioLiTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_li_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioLiTrackBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Resource ids here are snake_case (img_track, txt_artist, txt_track) while the fields are
      // camelCase; error messages show the resource form.
      id = R.id.img_track;
      ImageView imgTrack = ViewBindings.findChildViewById(rootView, id);
      if (imgTrack == null) {
        break missingId;
      }

      id = R.id.txt_artist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txt_track;
      TextView txtTrack = ViewBindings.findChildViewById(rootView, id);
      if (txtTrack == null) {
        break missingId;
      }

      // If the bound root is not a TrackView, this cast throws ClassCastException rather than the
      // missing-view error.
      return new RadioLiTrackBinding((TrackView) rootView, contentContainer, imgTrack, txtArtist,
          txtTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
