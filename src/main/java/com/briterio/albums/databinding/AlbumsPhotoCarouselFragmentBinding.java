/*
 * Binds the views of the album photo carousel layout. inflate builds the layout and passes its
 * root to bind, which finds the download button, toolbar, toolbar title and pager by id and wraps
 * them in one binding object. The root must be a LinearLayout and every one of those children must
 * exist, or bind throws before any binding is returned.
 */
package com.briterio.albums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.albums.R;

public final class AlbumsPhotoCarouselFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageButton downloadPhotoBtn;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private AlbumsPhotoCarouselFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageButton downloadPhotoBtn, @NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull NoveTextView txtToolbarTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView_ = rootView_;
    this.downloadPhotoBtn = downloadPhotoBtn;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object as the public rootView field, because bind passes the root for
    // both.
    return rootView_;
  }

  @NonNull
  public static AlbumsPhotoCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsPhotoCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, so when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.albums_photo_carousel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsPhotoCarouselFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that was missed. The
    // exception below therefore names exactly that view; for example, it names the toolbar's id
    // when only the toolbar is absent.
    missingId: {
      id = R.id.downloadPhotoBtn;
      ImageButton downloadPhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadPhotoBtn == null) {
        break missingId;
      }

      // The root is cast only after the first lookup succeeds, so a root of another type fails
      // here with a ClassCastException rather than the missing-view error.
      LinearLayout rootView_ = (LinearLayout) rootView;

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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AlbumsPhotoCarouselFragmentBinding((LinearLayout) rootView, downloadPhotoBtn,
          rootView_, toolbar, txtToolbarTitle, viewPager);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
