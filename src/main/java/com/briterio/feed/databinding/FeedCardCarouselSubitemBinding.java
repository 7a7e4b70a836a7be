/*
 * Binds the four required children of a feed_card_carousel_subitem layout, rooted in a
 * ConstraintLayout, to final fields. bind checks them in the order background, image, subtitle,
 * title and stops at the first missing one with a NullPointerException carrying its resource name;
 * inflate only inflates and, if asked, attaches before calling bind.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;

import com.briterio.feed.R;

/**
 * View binding for the feed_card_carousel_subitem layout: an image with title and subtitle on a
 * background.
 */
public final class FeedCardCarouselSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final NoveImageView itemImage;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  /**
   * Reached only from bind once all four views exist, so the fields are never null.
   */
  private FeedCardCarouselSubitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull NoveImageView itemImage,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.itemImage = itemImage;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardCarouselSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root for bind; attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_card_carousel_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardCarouselSubitemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the throw with id still set to
    // that view's id.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.itemImage;
      // The generic lookup returns the found view as the declared NoveImageView, so a view of
      // another class fails the cast here.
      NoveImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is not checked beforehand.
      return new FeedCardCarouselSubitemBinding((ConstraintLayout) rootView, backgroundView,
          itemImage, itemSubtitle, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
