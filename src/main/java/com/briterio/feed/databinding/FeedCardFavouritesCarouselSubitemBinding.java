/*
 * Binds the feed_card_favourites_carousel_subitem layout: a ConstraintLayout root with three
 * required children, a background View, a NoveImageView and a title TextView. The inflate
 * overloads build the tree and hand the root to bind. bind finds the three children in order and
 * either constructs the binding or throws a NullPointerException naming the first id it could not
 * find.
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

public final class FeedCardFavouritesCarouselSubitemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final NoveImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  private FeedCardFavouritesCarouselSubitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull NoveImageView itemImage, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardFavouritesCarouselSubitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build LayoutParams during inflation; attaching is done by addView,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FeedCardFavouritesCarouselSubitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_card_favourites_carousel_subitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardFavouritesCarouselSubitemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    // Checks run backgroundView, itemImage, itemTitle; if itemImage and itemTitle were both
    // absent, only itemImage would be named.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.itemImage;
      NoveImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new FeedCardFavouritesCarouselSubitemBinding((ConstraintLayout) rootView,
          backgroundView, itemImage, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
