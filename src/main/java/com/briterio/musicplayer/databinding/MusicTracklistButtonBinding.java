/*
 * Binds the play icon and title of a track list button whose layout merges into a parent. inflate
 * adds the views straight into that parent, and bind then finds them there, so the parent serves
 * as this binding's root.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.musicplayer.R;

/**
 * Binding for the play button of a track list; the layout is a merge, so its views are inflated
 * into the given parent.
 */
public final class MusicTracklistButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final TextView txtTitle;

  private MusicTracklistButtonBinding(@NonNull View rootView, @NonNull ImageView imgPlay,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgPlay = imgPlay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicTracklistButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The views are added to the parent directly, because a merge layout has no root view of its
    // own.
    inflater.inflate(R.layout.music_tracklist_button, parent);
    return bind(parent);
  }

  @NonNull
  public static MusicTracklistButtonBinding bind(@NonNull View rootView) {
    ImageView imgPlay = ViewBindings.findChildViewById(rootView, R.id.imgPlay);
    TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txtTitle);
    // Both views are required; when both are missing, the message names imgPlay, the first one
    // checked.
    if (imgPlay == null || txtTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
          .getResourceName(imgPlay == null ? R.id.imgPlay : R.id.txtTitle)));
    }
    // The root is the parent, typed as a plain View.
    return new MusicTracklistButtonBinding(rootView, imgPlay, txtTitle);
  }
}
