/*
 * Binds the artist recommendation item. Its root is a custom artist view that also fills the
 * artistview field, and it holds a favorite button, a content container, an artist image and a
 * title text. inflate builds the tree and calls bind. bind casts the root first, then resolves the
 * four children in order and stops at the first missing one with a NullPointerException naming its
 * ID.
 */
package com.briterio.recommendations.databinding;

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

import com.briterio.performers.view.FavoriteArtistButton;
import com.briterio.recommendations.R;
import com.briterio.recommendations.view.MyRecommendationArtistView;

public final class RecommendationViewArtistBinding implements ViewBinding {
  @NonNull
  private final MyRecommendationArtistView rootView;

  /**
   * artistview and getRoot return the same instance, because bind fills both from the root view.
   */
  @NonNull
  public final MyRecommendationArtistView artistview;

  @NonNull
  public final FavoriteArtistButton btnFavorite;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtTitle;

  private RecommendationViewArtistBinding(@NonNull MyRecommendationArtistView rootView,
      @NonNull MyRecommendationArtistView artistview, @NonNull FavoriteArtistButton btnFavorite,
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
  public MyRecommendationArtistView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationViewArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationViewArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so a given parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recommendation_view_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationViewArtistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class fails with ClassCastException
      // before any missing-child error can be reported.
      MyRecommendationArtistView artistview = (MyRecommendationArtistView) rootView;

      id = R.id.btn_favorite;
      // The favorite button's class comes from another package. A view under this ID of a
      // different class throws ClassCastException at this assignment.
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
      // Under this ID the view must be a TextView. The same txt_title ID is also used by the
      // section header binding.
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RecommendationViewArtistBinding((MyRecommendationArtistView) rootView, artistview,
          btnFavorite, contentContainer, imgArtist, txtTitle);
    }
    // Reached only after a break, when id holds the first child ID that was not found.
    // getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
