/*
 * Gives typed access to the 22 required child views of the artist detail fragment layout, whose
 * root is a FrameLayout. Both inflate methods inflate that layout and pass its root to bind. bind
 * searches the root's descendants for each id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name. Only when every lookup succeeds does it cast the
 * root and call the private constructor, so a returned binding never holds a null view.
 */
package com.briterio.performers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.performers.R;
import com.briterio.performers.view.FavoriteArtistButton;
import com.briterio.performers.view.RelatedArtistsRecyclerView;
import com.briterio.webview.view.RichTextWebView;
import com.google.android.flexbox.FlexboxLayout;

public final class PerformersFragmentArtistDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout artistItemContainer;

  @NonNull
  public final FrameLayout artistPlayContainer;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView, unlike the
   * artistview field in the list item binding.
   */
  @NonNull
  public final FrameLayout artistview;

  @NonNull
  public final LinearLayout bioContainer;

  @NonNull
  public final FavoriteArtistButton btnFavoriteArtist;

  @NonNull
  public final FrameLayout btnShowAllPerformances;

  @NonNull
  public final NoveScrollView container;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout headerBiography;

  @NonNull
  public final FrameLayout headerRelated;

  @NonNull
  public final FrameLayout headerSocials;

  @NonNull
  public final FrameLayout headerTimings;

  @NonNull
  public final NoveImageView imgArtist;

  @NonNull
  public final LinearLayout performanceItemsContainer;

  @NonNull
  public final RelatedArtistsRecyclerView relatedArtistsRecyclerView;

  @NonNull
  public final FlexboxLayout socialContainer;

  @NonNull
  public final TagsFlowLayout tagsFlowLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtShowAllPerformances;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  @NonNull
  public final RichTextWebView webViewBiography;

  /**
   * Private, so every instance comes from bind after all 22 lookups have succeeded. Many
   * parameters share a type: eight are FrameLayout and several are LinearLayout or TextView. A
   * swapped argument in the call from bind would still compile and silently bind the wrong view to
   * a field.
   */
  private PerformersFragmentArtistDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout artistItemContainer, @NonNull FrameLayout artistPlayContainer,
      @NonNull FrameLayout artistview, @NonNull LinearLayout bioContainer,
      @NonNull FavoriteArtistButton btnFavoriteArtist, @NonNull FrameLayout btnShowAllPerformances,
      @NonNull NoveScrollView container, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout headerBiography, @NonNull FrameLayout headerRelated,
      @NonNull FrameLayout headerSocials, @NonNull FrameLayout headerTimings,
      @NonNull NoveImageView imgArtist, @NonNull LinearLayout performanceItemsContainer,
      @NonNull RelatedArtistsRecyclerView relatedArtistsRecyclerView,
      @NonNull FlexboxLayout socialContainer, @NonNull TagsFlowLayout tagsFlowLayout,
      @NonNull Toolbar toolbar, @NonNull TextView txtShowAllPerformances,
      @NonNull TextView txtTitle, @NonNull NoveTextView txtToolbarTitle,
      @NonNull RichTextWebView webViewBiography) {
    this.rootView = rootView;
    this.artistItemContainer = artistItemContainer;
    this.artistPlayContainer = artistPlayContainer;
    this.artistview = artistview;
    this.bioContainer = bioContainer;
    this.btnFavoriteArtist = btnFavoriteArtist;
    this.btnShowAllPerformances = btnShowAllPerformances;
    this.container = container;
    this.contentContainer = contentContainer;
    this.headerBiography = headerBiography;
    this.headerRelated = headerRelated;
    this.headerSocials = headerSocials;
    this.headerTimings = headerTimings;
    this.imgArtist = imgArtist;
    this.performanceItemsContainer = performanceItemsContainer;
    this.relatedArtistsRecyclerView = relatedArtistsRecyclerView;
    this.socialContainer = socialContainer;
    this.tagsFlowLayout = tagsFlowLayout;
    this.toolbar = toolbar;
    this.txtShowAllPerformances = txtShowAllPerformances;
    this.txtTitle = txtTitle;
    this.txtToolbarTitle = txtToolbarTitle;
    this.webViewBiography = webViewBiography;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersFragmentArtistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformersFragmentArtistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and the explicit
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.performers_fragment_artist_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformersFragmentArtistDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and the first absent id ends the search. For
      // example, if both bio_container and toolbar are missing, only bio_container is reported,
      // because it is checked earlier.
      id = R.id.artistItemContainer;
      LinearLayout artistItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (artistItemContainer == null) {
        break missingId;
      }

      id = R.id.artistPlayContainer;
      FrameLayout artistPlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (artistPlayContainer == null) {
        break missingId;
      }

      // artistview is a required child with its own id in this layout, so it gets the same null
      // check as every other lookup.
      id = R.id.artistview;
      FrameLayout artistview = ViewBindings.findChildViewById(rootView, id);
      if (artistview == null) {
        break missingId;
      }

      id = R.id.bio_container;
      LinearLayout bioContainer = ViewBindings.findChildViewById(rootView, id);
      if (bioContainer == null) {
        break missingId;
      }

      id = R.id.btn_favorite_artist;
      FavoriteArtistButton btnFavoriteArtist = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteArtist == null) {
        break missingId;
      }

      id = R.id.btnShowAllPerformances;
      FrameLayout btnShowAllPerformances = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllPerformances == null) {
        break missingId;
      }

      id = R.id.container;
      NoveScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerBiography;
      FrameLayout headerBiography = ViewBindings.findChildViewById(rootView, id);
      if (headerBiography == null) {
        break missingId;
      }

      id = R.id.headerRelated;
      FrameLayout headerRelated = ViewBindings.findChildViewById(rootView, id);
      if (headerRelated == null) {
        break missingId;
      }

      id = R.id.headerSocials;
      FrameLayout headerSocials = ViewBindings.findChildViewById(rootView, id);
      if (headerSocials == null) {
        break missingId;
      }

      id = R.id.headerTimings;
      FrameLayout headerTimings = ViewBindings.findChildViewById(rootView, id);
      if (headerTimings == null) {
        break missingId;
      }

      id = R.id.img_artist;
      // This lookup is generic, so the declared variable type decides the view class; if the view
      // under img_artist has another class, the assignment fails with ClassCastException rather
      // than returning null.
      NoveImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.performanceItemsContainer;
      LinearLayout performanceItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (performanceItemsContainer == null) {
        break missingId;
      }

      id = R.id.relatedArtistsRecyclerView;
      RelatedArtistsRecyclerView relatedArtistsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedArtistsRecyclerView == null) {
        break missingId;
      }

      id = R.id.social_container;
      FlexboxLayout socialContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialContainer == null) {
        break missingId;
      }

      id = R.id.tagsFlowLayout;
      TagsFlowLayout tagsFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlowLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtShowAllPerformances;
      TextView txtShowAllPerformances = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAllPerformances == null) {
        break missingId;
      }

      // R.id constants are shared across layouts in the package, so txt_title here is the same id
      // value used by the other bindings. The search is limited to this root's descendants, so a
      // view with that id elsewhere in the window is never picked up.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webViewBiography;
      // The last required lookup; reaching the return below means all 22 views were found.
      RichTextWebView webViewBiography = ViewBindings.findChildViewById(rootView, id);
      if (webViewBiography == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a FrameLayout fails with
      // ClassCastException only when every child was present. The arguments must stay in the
      // constructor's parameter order.
      return new PerformersFragmentArtistDetailBinding((FrameLayout) rootView, artistItemContainer,
          artistPlayContainer, artistview, bioContainer, btnFavoriteArtist, btnShowAllPerformances,
          container, contentContainer, headerBiography, headerRelated, headerSocials, headerTimings,
          imgArtist, performanceItemsContainer, relatedArtistsRecyclerView, socialContainer,
          tagsFlowLayout, toolbar, txtShowAllPerformances, txtTitle, txtToolbarTitle,
          webViewBiography);
    }
    // Reached only through a break, with id still set to the lookup that returned null; the
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
