/*
 * Wraps an already inflated full-screen player tree and resolves its fourteen child views once, so
 * callers reach them as typed fields instead of repeated id lookups. bind is the only way in. It
 * hands the root to the private constructor, which casts the root to FullscreenPlayerView and then
 * calls find for each id in field order. Construction is all-or-nothing: the first child that
 * cannot be found throws, and no binding is returned.
 */
package com.briterio.musicplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.musicplayer.R;
import com.briterio.musicplayer.view.FullscreenPlayerView;

/**
 * Binding for the full-screen player layout, whose root is the FullscreenPlayerView itself.
 */
public final class PlayerFullscreenViewBinding implements ViewBinding {
  @NonNull
  private final FullscreenPlayerView rootView;

  @NonNull public final ImageView btnClose;
  @NonNull public final ImageView btnNext;
  @NonNull public final ImageView btnPlayPause;
  @NonNull public final ImageView btnPrevious;
  @NonNull public final ImageView imgAlbumArt;
  @NonNull public final ImageView imgBackground;
  @NonNull public final ImageView imgBackgroundSponsor;
  @NonNull public final ImageView imgSponsor;
  @NonNull public final SeekBar seekTrackProgress;
  @NonNull public final TextView txtPlaylistTitle;
  @NonNull public final TextView txtTrackArtist;
  @NonNull public final TextView txtTrackDuration;
  @NonNull public final TextView txtTrackPosition;
  @NonNull public final TextView txtTrackTitle;

  private PlayerFullscreenViewBinding(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout root is any other view type, before any
    // child is looked up.
    this.rootView = (FullscreenPlayerView) rootView;
    this.btnClose = find(rootView, R.id.btnClose);
    this.btnNext = find(rootView, R.id.btnNext);
    this.btnPlayPause = find(rootView, R.id.btnPlayPause);
    this.btnPrevious = find(rootView, R.id.btnPrevious);
    this.imgAlbumArt = find(rootView, R.id.imgAlbumArt);
    this.imgBackground = find(rootView, R.id.imgBackground);
    this.imgBackgroundSponsor = find(rootView, R.id.imgBackgroundSponsor);
    this.imgSponsor = find(rootView, R.id.imgSponsor);
    this.seekTrackProgress = find(rootView, R.id.seekTrackProgress);
    this.txtPlaylistTitle = find(rootView, R.id.txtPlaylistTitle);
    this.txtTrackArtist = find(rootView, R.id.txtTrackArtist);
    this.txtTrackDuration = find(rootView, R.id.txtTrackDuration);
    this.txtTrackPosition = find(rootView, R.id.txtTrackPosition);
    this.txtTrackTitle = find(rootView, R.id.txtTrackTitle);
  }

  @Override
  @NonNull
  public FullscreenPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFullscreenViewBinding bind(@NonNull View rootView) {
    return new PlayerFullscreenViewBinding(rootView);
  }

  /**
   * T is inferred from the field being assigned. A child whose id matches but whose class differs
   * therefore fails with ClassCastException at that assignment. A missing child throws
   * NullPointerException with the id's full resource name, for example the name of R.id.btnNext.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
