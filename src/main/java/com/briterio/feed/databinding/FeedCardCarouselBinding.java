/*
 * Holds typed references to the four required child views of a feed_card_carousel layout whose
 * root is a LinearLayout. inflate creates the layout and hands it to bind, which looks up each
 * view by id and either builds the binding or throws naming the first id it could not find.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

/**
 * View binding for the feed_card_carousel layout: a header with title and link button above a
 * horizontal list. Used by the carousel and the favourites carousel cards.
 */
public final class FeedCardCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnHeaderLink;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View headerTitleBg;

  @NonNull
  public final RecyclerView listview;

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private FeedCardCarouselBinding(@NonNull LinearLayout rootView, @NonNull View btnHeaderLink,
      @NonNull TextView headerTitle, @NonNull View headerTitleBg, @NonNull RecyclerView listview) {
    this.rootView = rootView;
    this.btnHeaderLink = btnHeaderLink;
    this.headerTitle = headerTitle;
    this.headerTitleBg = headerTitleBg;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is attached only below and only when asked;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.feed_card_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view for the
    // message below.
    missingId: {
      id = R.id.btnHeaderLink;
      View btnHeaderLink = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderLink == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerTitleBg;
      View headerTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleBg == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root is cast unchecked; a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new FeedCardCarouselBinding((LinearLayout) rootView, btnHeaderLink, headerTitle,
          headerTitleBg, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // E.g. a missing listview gives "Missing required view with ID: " followed by its full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
