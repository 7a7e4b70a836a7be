/*
 * Binds the views of the feed_fragment layout to typed, non-null fields so callers can reach each
 * widget without repeated lookups. Both inflate methods end in bind, and bind is also the entry
 * point for a root that is already inflated. bind looks up every required child under the root and
 * only then builds the instance through the private constructor. The root must be a
 * CoordinatorLayout, and that same object is exposed both by getRoot and by the coordinatorLayout
 * field.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.FeedSwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.feed.R;
import com.briterio.feed.view.FeedActionButton;
import com.briterio.tutorial.view.IndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FeedFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which returns it unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FeedActionButton btnAction1;

  @NonNull
  public final FeedActionButton btnAction2;

  @NonNull
  public final ImageView btnChatbot;

  @NonNull
  public final ImageButton btnNextCarouselItem;

  @NonNull
  public final ImageButton btnPreviousCarouselItem;

  @NonNull
  public final View carouselBgIndicator;

  @NonNull
  public final IndicatorView carouselPageIndicator;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Holds the same object as rootView, because bind assigns it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ViewPager2 feedCarousel;

  @NonNull
  public final RecyclerView feedlist;

  @NonNull
  public final ImageView imgBgFeed;

  @NonNull
  public final NoveImageView imgLogo;

  @NonNull
  public final FeedSwipeRefreshLayout swiperefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor only stores the references.
   */
  private FeedFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FeedActionButton btnAction1,
      @NonNull FeedActionButton btnAction2, @NonNull ImageView btnChatbot,
      @NonNull ImageButton btnNextCarouselItem, @NonNull ImageButton btnPreviousCarouselItem,
      @NonNull View carouselBgIndicator, @NonNull IndicatorView carouselPageIndicator,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewPager2 feedCarousel,
      @NonNull RecyclerView feedlist, @NonNull ImageView imgBgFeed, @NonNull NoveImageView imgLogo,
      @NonNull FeedSwipeRefreshLayout swiperefresh, @NonNull Toolbar toolbar,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
    this.btnChatbot = btnChatbot;
    this.btnNextCarouselItem = btnNextCarouselItem;
    this.btnPreviousCarouselItem = btnPreviousCarouselItem;
    this.carouselBgIndicator = carouselBgIndicator;
    this.carouselPageIndicator = carouselPageIndicator;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.feedCarousel = feedCarousel;
    this.feedlist = feedlist;
    this.imgBgFeed = imgBgFeed;
    this.imgLogo = imgLogo;
    this.swiperefresh = swiperefresh;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout params have no container to resolve against and
   * the view is returned detached; the caller must attach getRoot itself.
   */
  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the view manually, so the binding wraps the
   * inflated layout rather than the parent that an attaching inflate would return. When
   * attachToParent is true, parent must be non-null for addView to succeed; when it is false,
   * parent only supplies layout params.
   */
  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks to the code after this labeled block with id still set to the failed
    // id, so the block either returns a binding or falls through to the throw. Lookups run in a
    // fixed order, and only the first missing view is reported. For example, if both btn_action_2
    // and toolbar are absent, only btn_action_2 is named.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_action_1;
      FeedActionButton btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_action_2;
      FeedActionButton btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.btnChatbot;
      ImageView btnChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnChatbot == null) {
        break missingId;
      }

      id = R.id.btnNextCarouselItem;
      ImageButton btnNextCarouselItem = ViewBindings.findChildViewById(rootView, id);
      if (btnNextCarouselItem == null) {
        break missingId;
      }

      id = R.id.btnPreviousCarouselItem;
      ImageButton btnPreviousCarouselItem = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousCarouselItem == null) {
        break missingId;
      }

      id = R.id.carousel_bg_indicator;
      View carouselBgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (carouselBgIndicator == null) {
        break missingId;
      }

      id = R.id.carousel_page_indicator;
      IndicatorView carouselPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (carouselPageIndicator == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // No lookup is done here because the root doubles as this field; any other root type makes
      // this cast throw ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.feed_carousel;
      ViewPager2 feedCarousel = ViewBindings.findChildViewById(rootView, id);
      if (feedCarousel == null) {
        break missingId;
      }

      id = R.id.feedlist;
      RecyclerView feedlist = ViewBindings.findChildViewById(rootView, id);
      if (feedlist == null) {
        break missingId;
      }

      id = R.id.img_bg_feed;
      ImageView imgBgFeed = ViewBindings.findChildViewById(rootView, id);
      if (imgBgFeed == null) {
        break missingId;
      }

      id = R.id.img_logo;
      NoveImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      FeedSwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null views, so every public field of
      // the new binding is set.
      return new FeedFragmentBinding((CoordinatorLayout) rootView, appBarLayout, btnAction1,
          btnAction2, btnChatbot, btnNextCarouselItem, btnPreviousCarouselItem, carouselBgIndicator,
          carouselPageIndicator, collapsingToolbarLayout, coordinatorLayout, feedCarousel, feedlist,
          imgBgFeed, imgLogo, swiperefresh, toolbar, txtToolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing btn_action_1
    // yields a message ending in id/btn_action_1 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
