/*
 * Binds the stages_performance_list_li_item layout to typed fields. inflate builds the view tree
 * from that layout and hands it to bind. bind casts the root to ArtistView and looks up five
 * required child views by id, throwing if any of them is absent. The finished object exposes the
 * root through getRoot, and the artistview field refers to that same ArtistView.
 */
package com.briterio.stages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.view.ArtistView;
import com.briterio.performers.view.FavoritePerformanceButton;
import com.briterio.stages.R;

public final class StagesPerformanceListLiItemBinding implements ViewBinding {
  /**
   * Same object as artistview, since bind passes the one cast root for both constructor arguments.
   */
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

  private StagesPerformanceListLiItemBinding(@NonNull ArtistView rootView,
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
  public static StagesPerformanceListLiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StagesPerformanceListLiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent, while attaching is left to the explicit addView below; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.stages_performance_list_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StagesPerformanceListLiItemBinding bind(@NonNull View rootView) {
    // Each required view that is not found breaks out with its id for the error below.
    ArtistView artistview = (ArtistView) rootView;

    // id keeps the last value assigned, so after a break it names the first required view whose
    // lookup failed, in the order btn_favorite, img_artist, txt_info, txt_stage, txt_title.
    int id;
    missingId: {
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

      return new StagesPerformanceListLiItemBinding((ArtistView) rootView, artistview, btnFavorite,
          imgArtist, txtInfo, txtStage, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing txt_info is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
