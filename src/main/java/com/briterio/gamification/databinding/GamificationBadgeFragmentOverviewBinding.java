/*
 * Ties the badge overview layout to typed view references. inflate builds the view tree from the
 * layout resource, attaches it to a parent only on request, and passes the root to bind. bind
 * finds eight child views by ID and stores them with the root. A binding is returned only when
 * every child is found; otherwise bind throws, so callers never get a partly filled instance.
 */
package com.briterio.gamification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.gamification.R;
import com.briterio.sponsors.view.SponsorBannerView;

public final class GamificationBadgeFragmentOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * given view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to every view it references.
   */
  @NonNull
  public final Group groupEmptyView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmptyDescription;

  @NonNull
  public final TextView txtEmptyTitle;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private GamificationBadgeFragmentOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupEmptyView, @NonNull ImageView imgEmpty, @NonNull RecyclerView listview,
      @NonNull SponsorBannerView sponsorBannerView, @NonNull Toolbar toolbar,
      @NonNull TextView txtEmptyDescription, @NonNull TextView txtEmptyTitle,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.groupEmptyView = groupEmptyView;
    this.imgEmpty = imgEmpty;
    this.listview = listview;
    this.sponsorBannerView = sponsorBannerView;
    this.toolbar = toolbar;
    this.txtEmptyDescription = txtEmptyDescription;
    this.txtEmptyTitle = txtEmptyTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationBadgeFragmentOverviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is not
    // attached, which leaves placing it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamificationBadgeFragmentOverviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout params for the
    // root. Attaching is done below by hand so that bind receives the inflated root rather than
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.gamification_badge_fragment_overview, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamificationBadgeFragmentOverviewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // A failed lookup breaks out of this labelled block past the return, with id still holding the
    // ID that was not found.
    missingId: {
      id = R.id.groupEmptyView;
      Group groupEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyView == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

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

      id = R.id.txtEmptyDescription;
      TextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      id = R.id.txtEmptyTitle;
      TextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GamificationBadgeFragmentOverviewBinding((ConstraintLayout) rootView,
          groupEmptyView, imgEmpty, listview, sponsorBannerView, toolbar, txtEmptyDescription,
          txtEmptyTitle, txtToolbarTitle);
    }
    // id holds the last ID tried, so the message names the first missing view in lookup order. For
    // example, if imgEmpty and toolbar are both absent, the lookups stop at imgEmpty and only
    // imgEmpty is named. getResourceName turns the integer into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
