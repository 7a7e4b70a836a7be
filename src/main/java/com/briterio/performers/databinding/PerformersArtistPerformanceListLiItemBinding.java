/*
 * Gives typed access to the child views of the artist performance list item layout, whose root is
 * an ArtistView. Both inflate methods inflate that layout and pass its root to bind. bind looks up
 * each required child by id. It either returns a binding that holds all of them or throws, naming
 * the first id it could not find. Unlike the other children, artistview is the root itself rather
 * than a descendant found by id.
 */
package com.briterio.performers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.R;
import com.briterio.performers.view.ArtistView;
import com.briterio.performers.view.FavoritePerformanceButton;

public final class PerformersArtistPerformanceListLiItemBinding implements ViewBinding {
  @NonNull
  private final ArtistView rootView;

  @NonNull
  public final ArtistView artistview;

  @NonNull
  public final FavoritePerformanceButton btnFavorite;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, which calls this only after every lookup has
   * returned a view; no field of a constructed binding is ever null.
   */
  private PerformersArtistPerformanceListLiItemBinding(@NonNull ArtistView rootView,
      @NonNull ArtistView artistview, @NonNull FavoritePerformanceButton btnFavorite,
      @NonNull ImageView imgArtist, @NonNull TextView txtInfo, @NonNull TextView txtStage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.artistview = artistview;
    this.btnFavorite = btnFavorite;
    this.imgArtist = imgArtist;
    this.txtInfo = txtInfo;
    this.txtStage = txtStage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ArtistView getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersArtistPerformanceListLiItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformersArtistPerformanceListLiItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params during inflation
    // and the addView below does the attaching; parent must therefore be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.performers_artist_performance_list_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformersArtistPerformanceListLiItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so breaking out of this labeled block
    // leaves id holding the one that was missing. Checks run in the order below; for example, with
    // btn_favorite present but img_artist absent, the exception names img_artist.
    missingId: {
      // The root is cast before any child lookup, so a root that is not an ArtistView fails with
      // ClassCastException before any missing-id check runs.
      ArtistView artistview = (ArtistView) rootView;

      id = R.id.btn_favorite;
      FavoritePerformanceButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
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

      return new PerformersArtistPerformanceListLiItemBinding((ArtistView) rootView, artistview,
          btnFavorite, imgArtist, txtInfo, txtStage, txtTitle);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
