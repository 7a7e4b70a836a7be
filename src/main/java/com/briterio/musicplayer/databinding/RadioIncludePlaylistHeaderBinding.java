/*
 * Binds the radio_include_playlist_header layout, a ConstraintLayout root with nine required
 * children. These are two barriers, a play button frame with a text view, the playlist image, a
 * background view and three text views. inflate creates the tree, using the parent only for layout
 * parameters, and hands it to bind. bind resolves the children one by one in declaration order.
 * The first absent id ends the labelled block and becomes a NullPointerException; success returns
 * an instance whose final fields are all non-null.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.musicplayer.R;

public final class RadioIncludePlaylistHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnPlay;

  /**
   * Barriers are ConstraintLayout helpers that are still views in the tree, so a missing barrier
   * makes bind fail like any other child.
   */
  @NonNull
  public final Barrier btnPlayBottomBarrier;

  @NonNull
  public final ImageView imgPlaylist;

  @NonNull
  public final Barrier infoContainerBarrier;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup; callers that need a
   * narrower type must cast it themselves.
   */
  @NonNull
  public final View playlistBackgroundImage;

  @NonNull
  public final TextView textBtnPlay;

  @NonNull
  public final TextView txtPlaylistDescription;

  @NonNull
  public final TextView txtPlaylistInfo;

  @NonNull
  public final TextView txtPlaylistTitle;

  /**
   * Ten parameters, one per final field. Only bind calls this, and only after every lookup has
   * returned non-null.
   */
  private RadioIncludePlaylistHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnPlay, @NonNull Barrier btnPlayBottomBarrier,
      @NonNull ImageView imgPlaylist, @NonNull Barrier infoContainerBarrier,
      @NonNull View playlistBackgroundImage, @NonNull TextView textBtnPlay,
      @NonNull TextView txtPlaylistDescription, @NonNull TextView txtPlaylistInfo,
      @NonNull TextView txtPlaylistTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnPlayBottomBarrier = btnPlayBottomBarrier;
    this.imgPlaylist = imgPlaylist;
    this.infoContainerBarrier = infoContainerBarrier;
    this.playlistBackgroundImage = playlistBackgroundImage;
    this.textBtnPlay = textBtnPlay;
    this.txtPlaylistDescription = txtPlaylistDescription;
    this.txtPlaylistInfo = txtPlaylistInfo;
    this.txtPlaylistTitle = txtPlaylistTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached header with no parent layout parameters.
   */
  @NonNull
  public static RadioIncludePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static RadioIncludePlaylistHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_include_playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioIncludePlaylistHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnPlay;
      FrameLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnPlayBottomBarrier;
      Barrier btnPlayBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBottomBarrier == null) {
        break missingId;
      }

      id = R.id.imgPlaylist;
      ImageView imgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylist == null) {
        break missingId;
      }

      id = R.id.infoContainerBarrier;
      Barrier infoContainerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoContainerBarrier == null) {
        break missingId;
      }

      id = R.id.playlistBackgroundImage;
      // Uses the generic lookup with no narrower type, matching the View type of the field.
      View playlistBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistBackgroundImage == null) {
        break missingId;
      }

      id = R.id.textBtnPlay;
      TextView textBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (textBtnPlay == null) {
        break missingId;
      }

      id = R.id.txtPlaylistDescription;
      TextView txtPlaylistDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistDescription == null) {
        break missingId;
      }

      id = R.id.txtPlaylistInfo;
      TextView txtPlaylistInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistInfo == null) {
        break missingId;
      }

      id = R.id.txtPlaylistTitle;
      TextView txtPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new RadioIncludePlaylistHeaderBinding((ConstraintLayout) rootView, btnPlay,
          btnPlayBottomBarrier, imgPlaylist, infoContainerBarrier, playlistBackgroundImage,
          textBtnPlay, txtPlaylistDescription, txtPlaylistInfo, txtPlaylistTitle);
    }
    // Reached only through a break, with id still holding the value assigned just before the
    // failed lookup. For example, a missing title gives a name ending ":id/txtPlaylistTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
