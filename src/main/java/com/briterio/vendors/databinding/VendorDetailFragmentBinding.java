/*
 * Binds the vendor detail layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate overload turns R.layout.vendor_detail_fragment into a view tree and
 * hands it to bind. bind finds each of fifteen child views by ID, then passes them and the root,
 * cast to FrameLayout, to the private constructor. The object holds only final references and no
 * other state, so it always reflects the tree it was built from. Inflating again yields a separate
 * tree and a separate binding.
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

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.vendors.R;
import com.briterio.vendors.view.FavoriteVendorButton;
import com.briterio.webview.view.RichTextWebView;
import com.google.android.flexbox.FlexboxLayout;

public final class VendorDetailFragmentBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed only through getRoot. It is the view passed to bind, not
   * one found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bioContainer;

  @NonNull
  public final FavoriteVendorButton btnFavoriteVendor;

  @NonNull
  public final NoveScrollView container;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout headerBiography;

  @NonNull
  public final FrameLayout headerSocials;

  @NonNull
  public final NoveImageView imgVendor;

  @NonNull
  public final FlexboxLayout socialContainer;

  @NonNull
  public final TagsFlowLayout tagsFlowLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  @NonNull
  public final LinearLayout vendorItemContainer;

  /**
   * Found by its own ID among the root's descendants, so it is a different FrameLayout from
   * rootView, even though both are frame layouts.
   */
  @NonNull
  public final FrameLayout vendordetailview;

  @NonNull
  public final RichTextWebView webViewBiography;

  private VendorDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bioContainer, @NonNull FavoriteVendorButton btnFavoriteVendor,
      @NonNull NoveScrollView container, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout headerBiography, @NonNull FrameLayout headerSocials,
      @NonNull NoveImageView imgVendor, @NonNull FlexboxLayout socialContainer,
      @NonNull TagsFlowLayout tagsFlowLayout, @NonNull Toolbar toolbar, @NonNull TextView txtTitle,
      @NonNull NoveTextView txtToolbarTitle, @NonNull LinearLayout vendorItemContainer,
      @NonNull FrameLayout vendordetailview, @NonNull RichTextWebView webViewBiography) {
    this.rootView = rootView;
    this.bioContainer = bioContainer;
    this.btnFavoriteVendor = btnFavoriteVendor;
    this.container = container;
    this.contentContainer = contentContainer;
    this.headerBiography = headerBiography;
    this.headerSocials = headerSocials;
    this.imgVendor = imgVendor;
    this.socialContainer = socialContainer;
    this.tagsFlowLayout = tagsFlowLayout;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
    this.txtToolbarTitle = txtToolbarTitle;
    this.vendorItemContainer = vendorItemContainer;
    this.vendordetailview = vendordetailview;
    this.webViewBiography = webViewBiography;
  }

  /**
   * Returns the view given to bind, the top of the tree that holds all fifteen bound children.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until it is added to one.
   */
  @NonNull
  public static VendorDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VendorDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than parent. Passing parent still lets the inflater
    // build layout parameters suited to it. Attaching by hand afterwards keeps the returned root
    // the view that bind expects.
    View root = inflater.inflate(R.layout.vendor_detail_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view that was not found. The checks run in field order and stop at the
    // first failure. For example, if bio_container exists but btn_favorite_vendor does not, id
    // holds R.id.btn_favorite_vendor when the block is left.
    missingId: {
      id = R.id.bio_container;
      // findChildViewById searches the root's descendants, not the root itself. Because its return
      // type is generic, a view with this ID but another class fails with ClassCastException
      // rather than returning null.
      LinearLayout bioContainer = ViewBindings.findChildViewById(rootView, id);
      if (bioContainer == null) {
        break missingId;
      }

      id = R.id.btn_favorite_vendor;
      FavoriteVendorButton btnFavoriteVendor = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteVendor == null) {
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

      id = R.id.headerSocials;
      FrameLayout headerSocials = ViewBindings.findChildViewById(rootView, id);
      if (headerSocials == null) {
        break missingId;
      }

      id = R.id.img_vendor;
      NoveImageView imgVendor = ViewBindings.findChildViewById(rootView, id);
      if (imgVendor == null) {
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

      id = R.id.vendorItemContainer;
      LinearLayout vendorItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (vendorItemContainer == null) {
        break missingId;
      }

      id = R.id.vendordetailview;
      FrameLayout vendordetailview = ViewBindings.findChildViewById(rootView, id);
      if (vendordetailview == null) {
        break missingId;
      }

      id = R.id.webViewBiography;
      RichTextWebView webViewBiography = ViewBindings.findChildViewById(rootView, id);
      if (webViewBiography == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new VendorDetailFragmentBinding((FrameLayout) rootView, bioContainer,
          btnFavoriteVendor, container, contentContainer, headerBiography, headerSocials, imgVendor,
          socialContainer, tagsFlowLayout, toolbar, txtTitle, txtToolbarTitle, vendorItemContainer,
          vendordetailview, webViewBiography);
    }
    // Turns the numeric ID left by the failed lookup into its resource name, so the message names
    // the missing view, for example a name ending in id/webViewBiography.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
