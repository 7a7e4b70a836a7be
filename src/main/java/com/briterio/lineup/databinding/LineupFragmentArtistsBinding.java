/*
 * Holds typed references to the artists screen: a toolbar with its title and content row, a
 * sponsor banner, an artist lineup view, and an empty-state block made of a title, a body and a
 * container. Both inflate overloads end in bind. bind resolves each child of the FrameLayout root
 * by id, stops at the first one missing and throws with that id's resource name. The root is
 * exposed twice, through getRoot and through the public rootView field, and both refer to the same
 * view.
 */
package com.briterio.lineup.databinding;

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

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.lineup.R;
import com.briterio.lineup.artist.view.ArtistLineupView;
import com.briterio.sponsors.view.SponsorBannerView;

public final class LineupFragmentArtistsBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same FrameLayout instance as the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ArtistLineupView exploreLineup;

  /**
   * Public alias of the root, filled from a cast of the same view that bind stores in root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContent;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private LineupFragmentArtistsBinding(@NonNull FrameLayout root, @NonNull TextView emptyBody,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyTitle,
      @NonNull ArtistLineupView exploreLineup, @NonNull FrameLayout rootView,
      @NonNull SponsorBannerView sponsorBannerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarContent, @NonNull NoveTextView txtToolbarTitle) {
    this.root = root;
    this.emptyBody = emptyBody;
    this.emptyContainer = emptyContainer;
    this.emptyTitle = emptyTitle;
    this.exploreLineup = exploreLineup;
    this.rootView = rootView;
    this.sponsorBannerView = sponsorBannerView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LineupFragmentArtistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupFragmentArtistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root that bind expects.
    // Attaching is done by hand below, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.lineup_fragment_artists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupFragmentArtistsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was not found.
    // For example, if empty_body and empty_container resolve but empty_title does not, the message
    // names empty_title.
    missingId: {
      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.explore_lineup;
      ArtistLineupView exploreLineup = ViewBindings.findChildViewById(rootView, id);
      if (exploreLineup == null) {
        break missingId;
      }

      // This is taken from the root rather than looked up, so it never enters the missing-id path.
      // A root that is not a FrameLayout throws ClassCastException here, but only after the first
      // four lookups succeed.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.sponsorBannerView;
      SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      LinearLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      return new LineupFragmentArtistsBinding((FrameLayout) rootView, emptyBody, emptyContainer,
          emptyTitle, exploreLineup, rootView1, sponsorBannerView, toolbar, toolbarContent,
          txtToolbarTitle);
    }
    // Converts the int id into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
