/*
 * Binds the music_radio_playlist_li_item row layout, whose root is a MusicRadioPlaylistListItem,
 * to four required child views held in final fields. inflate creates the tree and defers to bind,
 * which checks contentContainer, imgPlaylist, txtArtist and txtPlaylistTitle in that order. If
 * several are absent, only the first in that order is reported in the thrown NullPointerException.
 * Otherwise the private constructor stores all four together with the cast root.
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
import com.briterio.musicplayer.view.widgets.MusicRadioPlaylistListItem;

public final class MusicRadioPlaylistLiItemBinding implements ViewBinding {
  /**
   * Typed as the custom row class, so getRoot returns it without the caller having to cast.
   */
  @NonNull
  private final MusicRadioPlaylistListItem rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView imgPlaylist;

  @NonNull
  public final TextView txtArtist;

  @NonNull
  public final TextView txtPlaylistTitle;

  private MusicRadioPlaylistLiItemBinding(@NonNull MusicRadioPlaylistListItem rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageView imgPlaylist,
      @NonNull TextView txtArtist, @NonNull TextView txtPlaylistTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.imgPlaylist = imgPlaylist;
    this.txtArtist = txtArtist;
    this.txtPlaylistTitle = txtPlaylistTitle;
  }

  @Override
  @NonNull
  public MusicRadioPlaylistListItem getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent: the row is inflated without parent layout parameters and left
   * unattached.
   */
  @NonNull
  public static MusicRadioPlaylistLiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicRadioPlaylistLiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the row itself rather than the parent,
    // and bind receives the right view. When attachToParent is true the row is added afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.music_radio_playlist_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicRadioPlaylistLiItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.contentContainer;
      // ViewBindings.findChildViewById searches below rootView, so an id that matches only the
      // root itself is not found here.
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imgPlaylist;
      ImageView imgPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylist == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      id = R.id.txtPlaylistTitle;
      TextView txtPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistTitle == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view error if the bound root is not a
      // MusicRadioPlaylistListItem.
      return new MusicRadioPlaylistLiItemBinding((MusicRadioPlaylistListItem) rootView,
          contentContainer, imgPlaylist, txtArtist, txtPlaylistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
