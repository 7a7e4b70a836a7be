/*
 * Binds the vendors screen layout to typed fields: its toolbar, sponsor banner, empty-state views
 * and a VendorView. inflate builds the tree from R.layout.vendors_fragment. bind looks up eight
 * child views by ID, stops at the first absent one and reports its resource name. The root
 * FrameLayout is held twice, privately as root, which getRoot returns, and publicly as rootView;
 * both point at the same object.
 */
package com.briterio.vendors.databinding;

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

import com.briterio.sponsors.view.SponsorBannerView;
import com.briterio.vendors.R;
import com.briterio.vendors.view.VendorView;

public final class VendorsFragmentBinding implements ViewBinding {
  /**
   * Named root because the public field rootView takes the other name. Both hold the view passed
   * to bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView emptyBody;

  /**
   * emptyContainer, emptyTitle and emptyBody are all required lookups, so the layout must always
   * include them, whatever they display.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final VendorView exploreVendor;

  /**
   * Not a child lookup: bind assigns the cast root here, so it is the same object getRoot returns.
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

  private VendorsFragmentBinding(@NonNull FrameLayout root, @NonNull TextView emptyBody,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyTitle,
      @NonNull VendorView exploreVendor, @NonNull FrameLayout rootView,
      @NonNull SponsorBannerView sponsorBannerView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarContent, @NonNull NoveTextView txtToolbarTitle) {
    this.root = root;
    this.emptyBody = emptyBody;
    this.emptyContainer = emptyContainer;
    this.emptyTitle = emptyTitle;
    this.exploreVendor = exploreVendor;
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
  public static VendorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards only if asked, so the view passed
    // to bind is always the layout's own root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.vendors_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so after a break id names the first missing view in
    // this fixed order.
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

      id = R.id.explore_vendor;
      VendorView exploreVendor = ViewBindings.findChildViewById(rootView, id);
      if (exploreVendor == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after the first four child views were found. Otherwise the same
      // object is cast again at the return.
      FrameLayout rootView_ = (FrameLayout) rootView;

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

      // Reached only after all eight lookups succeed. rootView_ and the re-cast rootView are the
      // same object and fill both root and rootView.
      return new VendorsFragmentBinding((FrameLayout) rootView, emptyBody, emptyContainer,
          emptyTitle, exploreVendor, rootView_, sponsorBannerView, toolbar, toolbarContent,
          txtToolbarTitle);
    }
    // getResourceName gives the full name of the ID left in id, so the message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
