/*
 * Binds one related-artist row, an image and a name under an inflated root, and keeps the root
 * without a cast.
 */
package com.briterio.performers.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.R;

public final class PerformersViewLiRelatedartistBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtArtist;

  private PerformersViewLiRelatedartistBinding(@NonNull View rootView, @NonNull ImageView imgArtist,
      @NonNull TextView txtArtist) {
    this.rootView = rootView;
    this.imgArtist = imgArtist;
    this.txtArtist = txtArtist;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersViewLiRelatedartistBinding bind(@NonNull View rootView) {
    int id;
    // imgArtist is checked first, so if both views are absent the error names imgArtist. When both
    // exist, the return skips the throw.
    missingId: {
      id = R.id.imgArtist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.txtArtist;
      TextView txtArtist = ViewBindings.findChildViewById(rootView, id);
      if (txtArtist == null) {
        break missingId;
      }

      return new PerformersViewLiRelatedartistBinding(rootView, imgArtist, txtArtist);
    }
    // The id set by the last assignment before the break is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
