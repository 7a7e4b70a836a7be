/*
 * Binds the views of the sponsors_fragment layout to typed final fields, so callers reach them
 * without looking each one up again. A caller either uses inflate, which inflates the layout and
 * passes the root to bind, or calls bind directly on a root that is already inflated. bind looks
 * up each required child by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find, so any binding it returns has every field set. The root is held twice:
 * privately for getRoot and publicly as rootView.
 */
package com.briterio.sponsors.databinding;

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

import com.briterio.sponsors.R;
import com.briterio.sponsors.view.SponsorsListView;

public final class SponsorsFragmentBinding implements ViewBinding {
  /**
   * The root view of this view hierarchy.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final SponsorsListView listview;

  @NonNull
  public final TextView noSponsorsTitle;

  @NonNull
  public final LinearLayout noSponsorsView;

  @NonNull
  public final TextView nosponsorsBody;

  /**
   * Same FrameLayout object as rootView_. bind passes the root for both and does not look this one
   * up by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView sponsorIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private SponsorsFragmentBinding(@NonNull FrameLayout rootView_, @NonNull SponsorsListView listview,
      @NonNull TextView noSponsorsTitle, @NonNull LinearLayout noSponsorsView,
      @NonNull TextView nosponsorsBody, @NonNull FrameLayout rootView,
      @NonNull ImageView sponsorIcon, @NonNull Toolbar toolbar,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView_ = rootView_;
    this.listview = listview;
    this.noSponsorsTitle = noSponsorsTitle;
    this.noSponsorsView = noSponsorsView;
    this.nosponsorsBody = nosponsorsBody;
    this.rootView = rootView;
    this.sponsorIcon = sponsorIcon;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SponsorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a parent and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsorsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. With true, LayoutInflater would
    // return the parent instead of the inflated view, and bind needs the layout's own root. The
    // parent, when given, still supplies the root's LayoutParams before the optional addView
    // below.
    View root = inflater.inflate(R.layout.sponsors_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorsFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up. After a break it still names the view that was missing,
    // and the message below reports that name.
    int id;
    missingId: {
      id = R.id.listview;
      SponsorsListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.no_sponsors_title;
      TextView noSponsorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noSponsorsTitle == null) {
        break missingId;
      }

      id = R.id.no_sponsors_view;
      LinearLayout noSponsorsView = ViewBindings.findChildViewById(rootView, id);
      if (noSponsorsView == null) {
        break missingId;
      }

      id = R.id.nosponsors_body;
      TextView nosponsorsBody = ViewBindings.findChildViewById(rootView, id);
      if (nosponsorsBody == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. The cast runs only
      // after the first four lookups succeed, so a missing view among those is reported first.
      FrameLayout rootViewLayout = (FrameLayout) rootView;

      id = R.id.sponsor_icon;
      ImageView sponsorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sponsorIcon == null) {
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

      // rootViewLayout fills both the rootView_ and rootView parameters, which is why the two
      // fields are the same object.
      return new SponsorsFragmentBinding(rootViewLayout, listview, noSponsorsTitle,
          noSponsorsView, nosponsorsBody, rootViewLayout, sponsorIcon, toolbar, txtToolbarTitle);
    }
    // Reached only through a break. For example, if the toolbar is absent, id still equals
    // R.id.toolbar, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
