/*
 * Binds the grid artist item layout, whose root is an ArtistGridItemView, to typed references for
 * the item container, favorite button, image, overlay and title. inflate delegates to bind. bind
 * walks the ids in a fixed order and throws with the first missing id's resource name, so a
 * returned binding always has every field set.
 */
package com.briterio.lineup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;

import com.briterio.lineup.R;
import com.briterio.lineup.artist.view.ArtistGridItemView;
import com.briterio.performers.view.FavoriteArtistButton;

public final class LineupListitemGridArtistBinding implements ViewBinding {
  @NonNull
  private final ArtistGridItemView rootView;

  /**
   * The first child looked up, so its absence is reported ahead of every other missing view.
   */
  @NonNull
  public final LinearLayout artistItemContainer;

  @NonNull
  public final ArtistGridItemView artistview;

  @NonNull
  public final FavoriteArtistButton btnFavorite;

  @NonNull
  public final NoveImageView imgArtist;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView txtTitle;

  private LineupListitemGridArtistBinding(@NonNull ArtistGridItemView rootView,
      @NonNull LinearLayout artistItemContainer, @NonNull ArtistGridItemView artistview,
      @NonNull FavoriteArtistButton btnFavorite, @NonNull NoveImageView imgArtist,
      @NonNull View overlay, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.artistItemContainer = artistItemContainer;
    this.artistview = artistview;
    this.btnFavorite = btnFavorite;
    this.imgArtist = imgArtist;
    this.overlay = overlay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ArtistGridItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineupListitemGridArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupListitemGridArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. Attaching afterwards requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lineup_listitem_grid_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupListitemGridArtistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break reports the first missing view in the order
    // artist_item_container, btn_favorite, img_artist, overlay, txt_title.
    missingId: {
      id = R.id.artist_item_container;
      LinearLayout artistItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (artistItemContainer == null) {
        break missingId;
      }

      // This cast runs after artist_item_container has been searched. A missing container is
      // therefore reported before a root of the wrong type could throw ClassCastException.
      ArtistGridItemView artistview = (ArtistGridItemView) rootView;

      id = R.id.btn_favorite;
      FavoriteArtistButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.img_artist;
      // Here img_artist is resolved as a NoveImageView, whereas the list-item artist binding
      // resolves the same id as a plain ImageView.
      NoveImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LineupListitemGridArtistBinding((ArtistGridItemView) rootView, artistItemContainer,
          artistview, btnFavorite, imgArtist, overlay, txtTitle);
    }
    // Converts the remembered id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
