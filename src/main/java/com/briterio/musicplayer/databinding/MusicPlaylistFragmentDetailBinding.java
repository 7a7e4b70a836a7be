/*
 * Wraps a music_playlist_fragment_detail view tree and exposes its three required children as
 * typed final fields. Both inflate overloads end in bind, which looks each child up under the root
 * in a fixed order. It then either builds the binding or throws, naming the first absent id. The
 * toolbar child is passed to BaseViewToolbarBinding.bind, so callers reach its views through a
 * nested binding.
 */
package com.briterio.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.musicplayer.R;
import com.briterio.musicplayer.view.radio.PlaylistView;

public final class MusicPlaylistFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final PlaylistView playlist;

  @NonNull
  public final BaseViewToolbarBinding toolbar;

  /**
   * Private, so bind is the only way to build an instance, and every field has been checked
   * non-null before it gets here.
   */
  private MusicPlaylistFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull PlaylistView playlist,
      @NonNull BaseViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.playlist = playlist;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlaylistFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation, and attaching happens afterwards
   * through addView. When attachToParent is true, parent must therefore be non-null.
   */
  @NonNull
  public static MusicPlaylistFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_playlist_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlaylistFragmentDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.playlist;
      PlaylistView playlist = ViewBindings.findChildViewById(rootView, id);
      if (playlist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the nested binding built on the next line is kept,
      // not the view itself.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseViewToolbarBinding binding_toolbar = BaseViewToolbarBinding.bind(toolbar);

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the bound
      // root is not a ConstraintLayout.
      return new MusicPlaylistFragmentDetailBinding((ConstraintLayout) rootView, emptyContainer,
          playlist, binding_toolbar);
    }
    // getResourceName returns the package:type/entry form, so a missing playlist view gives a
    // message ending in ":id/playlist".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
