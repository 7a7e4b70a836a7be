/*
 * Binds the feed_card_favreminder layout, whose FrameLayout root is also exposed as cardContainer,
 * to six required children: a FrameLayout found by the platform content id, a border View, two
 * ImageViews and two TextViews. The inflate overloads build the tree and pass its root to bind.
 * bind casts the root first, then checks each child in order, throwing a NullPointerException with
 * the first absent id or else constructing the binding.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardFavreminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same instance as rootView; bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View foregroundBorder;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtTitle;

  private FeedCardFavreminderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardContainer, @NonNull FrameLayout content,
      @NonNull View foregroundBorder, @NonNull ImageView imgBg, @NonNull ImageView imgImage,
      @NonNull TextView txtBody, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.content = content;
    this.foregroundBorder = foregroundBorder;
    this.imgBg = imgBg;
    this.imgImage = imgImage;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardFavreminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's LayoutParams; the explicit addView does the
   * attaching, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FeedCardFavreminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_card_favreminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardFavreminderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    // The order below decides the error text; if img_bg and txt_body were both absent, only img_bg
    // would be reported.
    missingId: {
      // Taken from the root instead of looked up, because findChildViewById does not match the
      // root; the cast runs first, so a wrong root type fails with ClassCastException before any
      // child is checked.
      FrameLayout cardContainer = (FrameLayout) rootView;

      // A framework id rather than one from this module's R, so the layout's FrameLayout must
      // carry the platform content id.
      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.foregroundBorder;
      View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
      if (foregroundBorder == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_image;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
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

      // The root is given both as rootView and as cardContainer, so both refer to one object.
      return new FeedCardFavreminderBinding((FrameLayout) rootView, cardContainer, content,
          foregroundBorder, imgBg, imgImage, txtBody, txtTitle);
    }
    // Reached only through a break; id still holds the failed lookup, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
