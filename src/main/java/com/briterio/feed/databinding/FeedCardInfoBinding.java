/*
 * Binds the feed_card_info layout, whose ConstraintLayout root is also exposed as cardContainer,
 * to eight required children found by id below it, among them a LinearLayout found by the platform
 * content id. The inflate overloads build the tree and call bind. Unlike the FrameLayout cards,
 * bind casts the root for cardContainer in the middle of its lookups, so what fails first depends
 * on that position. Any missing child leads to a NullPointerException naming its id; otherwise the
 * constructor receives every reference.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMoreInfo;

  @NonNull
  public final LinearLayout btnMoreInfoContainer;

  /**
   * The same object as rootView; it is not searched for because findChildViewById only looks below
   * the root.
   */
  @NonNull
  public final ConstraintLayout cardContainer;

  /**
   * A LinearLayout here, where the FrameLayout cards bind a FrameLayout to the same platform id,
   * so the inferred cast in bind requires this layout's view to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final ImageView imgImageRight;

  @NonNull
  public final View moreInfoSeparator;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtTitle;

  private FeedCardInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMoreInfo,
      @NonNull LinearLayout btnMoreInfoContainer, @NonNull ConstraintLayout cardContainer,
      @NonNull LinearLayout content, @NonNull ImageView imgImage, @NonNull ImageView imgImageRight,
      @NonNull View moreInfoSeparator, @NonNull TextView txtBody, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMoreInfo = btnMoreInfo;
    this.btnMoreInfoContainer = btnMoreInfoContainer;
    this.cardContainer = cardContainer;
    this.content = content;
    this.imgImage = imgImage;
    this.imgImageRight = imgImageRight;
    this.moreInfoSeparator = moreInfoSeparator;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; attaching is done by addView, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FeedCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    // Lookup order sets which absence is reported; if img_image and txt_body were both absent,
    // only img_image would be named.
    missingId: {
      id = R.id.btn_more_info;
      TextView btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.btn_more_info_container;
      LinearLayout btnMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfoContainer == null) {
        break missingId;
      }

      // This cast runs after btn_more_info and btn_more_info_container are checked. A missing one
      // of those is reported first; with both present, a root of the wrong type throws
      // ClassCastException before any later child is checked.
      ConstraintLayout cardContainer = (ConstraintLayout) rootView;

      // A framework id rather than one from this module's R, so the layout must tag its content
      // LinearLayout with the platform content id.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_image;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.img_image_right;
      ImageView imgImageRight = ViewBindings.findChildViewById(rootView, id);
      if (imgImageRight == null) {
        break missingId;
      }

      id = R.id.more_info_separator;
      View moreInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoSeparator == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is passed as rootView and again as cardContainer, so getRoot() and cardContainer
      // return the same instance.
      return new FeedCardInfoBinding((ConstraintLayout) rootView, btnMoreInfo,
          btnMoreInfoContainer, cardContainer, content, imgImage, imgImageRight, moreInfoSeparator,
          txtBody, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; its full resource
    // name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
