/*
 * Binds the player_miniplayer_view layout, rooted in a MiniPlayerView, to six required children: a
 * Barrier, play/pause and thumbnail images, a ProgressBar and two text views. bind looks them up
 * in field order and throws a NullPointerException naming the first id it cannot find. Otherwise
 * the private constructor stores each child along with the cast root. inflate only creates the
 * tree, optionally attaches it, and then hands it to bind.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.musicplayer.R;
import com.briterio.musicplayer.view.MiniPlayerView;

public final class PlayerMiniplayerViewBinding implements ViewBinding {
  @NonNull
  private final MiniPlayerView rootView;

  /**
   * A ConstraintLayout Barrier is still a View in the tree, so it must be present and is looked up
   * like any other child.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final ProgressBar progressTrack;

  @NonNull
  public final TextView txtTrackArtist;

  @NonNull
  public final TextView txtTrackTitle;

  private PlayerMiniplayerViewBinding(@NonNull MiniPlayerView rootView,
      @NonNull Barrier barrierBottom, @NonNull ImageView btnPlayPause,
      @NonNull ImageView imgThumbnail, @NonNull ProgressBar progressTrack,
      @NonNull TextView txtTrackArtist, @NonNull TextView txtTrackTitle) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.btnPlayPause = btnPlayPause;
    this.imgThumbnail = imgThumbnail;
    this.progressTrack = progressTrack;
    this.txtTrackArtist = txtTrackArtist;
    this.txtTrackTitle = txtTrackTitle;
  }

  @Override
  @NonNull
  public MiniPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerMiniplayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the inflated view is added to parent after inflation, so parent
   * must not be null in that case.
   */
  @NonNull
  public static PlayerMiniplayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_miniplayer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerMiniplayerViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both barrierBottom and txtTrackTitle are
      // missing, the message names barrierBottom.
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      // The resource id is snake_case progress_track while the field is progressTrack; the error
      // message shows the resource form, ending ":id/progress_track".
      id = R.id.progress_track;
      ProgressBar progressTrack = ViewBindings.findChildViewById(rootView, id);
      if (progressTrack == null) {
        break missingId;
      }

      id = R.id.txtTrackArtist;
      TextView txtTrackArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackArtist == null) {
        break missingId;
      }

      id = R.id.txtTrackTitle;
      TextView txtTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a MiniPlayerView.
      return new PlayerMiniplayerViewBinding((MiniPlayerView) rootView, barrierBottom, btnPlayPause,
          imgThumbnail, progressTrack, txtTrackArtist, txtTrackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
