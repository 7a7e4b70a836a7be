/*
 * Connects the albums_fragment layout to typed view fields. inflate builds the view tree and hands
 * it to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * it cannot find. On success every field is non-null, and both rootView_ and rootView refer to the
 * FrameLayout root that was passed to bind.
 */
package com.briterio.albums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.albums.R;
import com.briterio.albums.view.AlbumsListView;
import com.briterio.sponsors.view.SponsorBannerView;

public final class AlbumsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final AlbumsListView listview;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SponsorBannerView sponsorBannerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private AlbumsFragmentBinding(@NonNull FrameLayout rootView_, @NonNull AlbumsListView listview,
                                @NonNull FrameLayout rootView,
                                @NonNull SponsorBannerView sponsorBannerView,
                                @NonNull Toolbar toolbar, @NonNull NoveTextView txtToolbarTitle) {
    this.rootView_ = rootView_;
    this.listview = listview;
    this.rootView = rootView;
    this.sponsorBannerView = sponsorBannerView;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent but not attached, so it can take layout params from the
    // parent while attachment is decided separately; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.albums_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.listview;
      AlbumsListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind throws ClassCastException when given a
      // view that is not a FrameLayout.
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

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      return new AlbumsFragmentBinding(rootView_, listview, rootView_, sponsorBannerView, toolbar,
          txtToolbarTitle);
    }
    // For example, if the toolbar is not found, id equals R.id.toolbar and the exception message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
