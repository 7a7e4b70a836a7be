/*
 * Binds the ticketscanner_fragment layout, with a FrameLayout root, to a sponsor banner and two
 * included sub-layouts. The banner is kept as a view, while the list and toolbar views found by id
 * are wrapped in their own bindings through TicketscannerViewListBinding.bind and
 * BaseViewToolbarBinding.bind. inflate creates the tree and forwards it to bind. Any missing
 * top-level id ends in a NullPointerException that names that id.
 */
package com.briterio.ticketscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.sponsors.view.SponsorBannerView;
import com.briterio.ticketscanner.R;

public final class TicketscannerFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  /**
   * Holds the binding built from the view under the ticketListView id rather than the view itself,
   * so the list's children are reached through this object.
   */
  @NonNull
  public final TicketscannerViewListBinding ticketListView;

  @NonNull
  public final BaseViewToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after both nested bindings were built.
   */
  private TicketscannerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SponsorBannerView sponsorBannerView,
      @NonNull TicketscannerViewListBinding ticketListView, @NonNull BaseViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.sponsorBannerView = sponsorBannerView;
    this.ticketListView = ticketListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketscannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ticketscanner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketscannerFragmentBinding bind(@NonNull View rootView) {
    // Each required view that is not found breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.sponsorBannerView;
      SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBannerView == null) {
        break missingId;
      }

      id = R.id.ticketListView;
      // Looked up as a plain View, because typing its contents is left to the nested bind.
      View ticketListView = ViewBindings.findChildViewById(rootView, id);
      if (ticketListView == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is looked up; if it throws, that exception
      // propagates at once and never reaches this method's missing-id message.
      TicketscannerViewListBinding binding_ticketListView = TicketscannerViewListBinding.bind(ticketListView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included toolbar view in its own binding, in the same way as the list.
      BaseViewToolbarBinding binding_toolbar = BaseViewToolbarBinding.bind(toolbar);

      return new TicketscannerFragmentBinding((FrameLayout) rootView, sponsorBannerView,
          binding_ticketListView, binding_toolbar);
    }
    // Only reached through a break, with id set to whichever of sponsorBannerView, ticketListView
    // or toolbar was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
