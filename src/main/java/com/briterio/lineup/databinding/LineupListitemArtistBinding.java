/*
 * Binds the artist list-item layout, whose root is an ArtistListItemView, to typed references for
 * the favorite button, content container, image and title. inflate produces the layout and passes
 * it to bind. bind resolves each child by id and either constructs the binding or throws, naming
 * the first id not found.
 */
package com.briterio.lineup.databinding;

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

import com.briterio.lineup.R;
import com.briterio.lineup.artist.view.ArtistListItemView;
import com.briterio.performers.view.FavoriteArtistButton;

public final class LineupListitemArtistBinding implements ViewBinding {
  @NonNull
  private final ArtistListItemView rootView;

  /**
   * Points to the same view as rootView, because bind uses the root itself as the artist view.
   */
  @NonNull
  public final ArtistListItemView artistview;

  @NonNull
  public final FavoriteArtistButton btnFavorite;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtTitle;

  private LineupListitemArtistBinding(@NonNull ArtistListItemView rootView,
      @NonNull ArtistListItemView artistview, @NonNull FavoriteArtistButton btnFavorite,
      @NonNull LinearLayout contentContainer, @NonNull ImageView imgArtist,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.artistview = artistview;
    this.btnFavorite = btnFavorite;
    this.contentContainer = contentContainer;
    this.imgArtist = imgArtist;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ArtistListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineupListitemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupListitemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and bound. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.lineup_listitem_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupListitemArtistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id assigned just before a failed lookup remains in id at the break. For example, if
    // contentContainer is absent, the message names contentContainer even though btn_favorite was
    // found.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing child can be reported.
      ArtistListItemView artistview = (ArtistListItemView) rootView;

      id = R.id.btn_favorite;
      FavoriteArtistButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LineupListitemArtistBinding((ArtistListItemView) rootView, artistview, btnFavorite,
          contentContainer, imgArtist, txtTitle);
    }
    // Maps the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
