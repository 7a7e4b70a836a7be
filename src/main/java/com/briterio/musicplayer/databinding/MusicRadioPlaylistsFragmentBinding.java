/*
 * Binds the music_radio_playlists_fragment layout: a FrameLayout root holding a PlaylistListView,
 * a SponsorBannerView and a toolbar wrapped in its own binding. bind checks listview,
 * sponsorBannerView and toolbar in that order. It throws a NullPointerException with the resource
 * name of the first one that is absent. The root is exposed twice, privately through getRoot and
 * publicly through the rootView field, and both hold the same FrameLayout.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.musicplayer.R;
import com.briterio.musicplayer.view.radio.PlaylistListView;
import com.briterio.sponsors.view.SponsorBannerView;

public final class MusicRadioPlaylistsFragmentBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field, which
   * refers to the same view.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final PlaylistListView listview;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  @NonNull
  public final BaseViewToolbarBinding toolbar;

  private MusicRadioPlaylistsFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull PlaylistListView listview, @NonNull FrameLayout rootView,
      @NonNull SponsorBannerView sponsorBannerView, @NonNull BaseViewToolbarBinding toolbar) {
    this.rootView_ = rootView_;
    this.listview = listview;
    this.rootView = rootView;
    this.sponsorBannerView = sponsorBannerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MusicRadioPlaylistsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicRadioPlaylistsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters, while false keeps the returned
    // view the layout's own root for bind.
    View root = inflater.inflate(R.layout.music_radio_playlists_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicRadioPlaylistsFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.listview;
      PlaylistListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The public rootView field is filled from this cast of the root, not from a child lookup.
      // The cast runs only once listview has been found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.sponsorBannerView;
      SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Callers reach the toolbar's contents through this nested binding in the toolbar field; no
      // separate view field is kept for it.
      BaseViewToolbarBinding binding_toolbar = BaseViewToolbarBinding.bind(toolbar);

      // rootView is cast again for rootView_ and root fills rootView, so getRoot() and the
      // rootView field refer to the same object in every instance.
      return new MusicRadioPlaylistsFragmentBinding((FrameLayout) rootView, listview, root,
          sponsorBannerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
