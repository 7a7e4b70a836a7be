/*
 * Binds the views of the stages_fragment layout, including a sponsor banner, an empty-state group
 * and a stages list, to typed final fields. inflate inflates the layout and hands its root to
 * bind, and callers with a root that is already inflated call bind themselves. bind checks the
 * children one id at a time and stops at the first one missing, throwing a NullPointerException
 * with that id's resource name. A returned binding therefore has every field non-null, and its
 * FrameLayout root is stored in both rootView_ and rootView.
 */
package com.briterio.stages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.sponsors.view.SponsorBannerView;
import com.briterio.stages.R;
import com.briterio.stages.view.StagesListView;

public final class StagesFragmentBinding implements ViewBinding {
  /**
   * The root view of this view hierarchy.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final StagesListView listview;

  /**
   * Not looked up by id. bind stores the root FrameLayout here as well as in rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  @NonNull
  public final ImageView stagesIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private StagesFragmentBinding(@NonNull FrameLayout rootView_, @NonNull TextView emptyBody,
      @NonNull TextView emptyTitle, @NonNull LinearLayout emptyView,
      @NonNull StagesListView listview, @NonNull FrameLayout rootView,
      @NonNull SponsorBannerView sponsorBannerView, @NonNull ImageView stagesIcon,
      @NonNull Toolbar toolbar, @NonNull NoveTextView txtToolbarTitle) {
    this.rootView_ = rootView_;
    this.emptyBody = emptyBody;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.listview = listview;
    this.rootView = rootView;
    this.sponsorBannerView = sponsorBannerView;
    this.stagesIcon = stagesIcon;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static StagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The result is detached, and the caller must add
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not the parent.
    // Attaching is then done by the explicit addView when attachToParent is true.
    View root = inflater.inflate(R.layout.stages_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StagesFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.empty_body;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listview;
      StagesListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, or a ClassCastException is thrown. Because the cast
      // comes after the first four lookups, a missing view among those is reported before a wrong
      // root type.
      FrameLayout rootViewLayout = (FrameLayout) rootView;

      id = R.id.sponsorBannerView;
      SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBannerView == null) {
        break missingId;
      }

      id = R.id.stages_icon;
      ImageView stagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (stagesIcon == null) {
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

      // Only reached when every lookup succeeded. The same root object fills both the rootView_
      // and rootView parameters.
      return new StagesFragmentBinding(rootViewLayout, emptyBody, emptyTitle, emptyView,
          listview, rootViewLayout, sponsorBannerView, stagesIcon, toolbar, txtToolbarTitle);
    }
    // Example: if the sponsorBannerView child is absent, id still equals R.id.sponsorBannerView,
    // so the message names that id's resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
