/*
 * Gives typed access to the sixteen required child views of the card_detail_fragment layout, which
 * has a FrameLayout root. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks each child up by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find; if all are found, it hands every reference to the private
 * constructor. After that the object only holds final references, so callers read the views from
 * the fields and use getRoot for the whole tree.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.feed.R;
import com.briterio.webview.view.RichTextWebView;

public final class CardDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was given to bind,
   * narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NoveTextView btnMoreInfo;

  @NonNull
  public final NoveScrollView container;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final RichTextWebView detailBody;

  @NonNull
  public final NoveImageView detailImg;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references, so one call on it shows or hides that whole set.
   */
  @NonNull
  public final Group moreInfoGroup;

  @NonNull
  public final View moreInfoSeparator;

  @NonNull
  public final View overlay;

  @NonNull
  public final TagsFlowLayout tagsFlowLayout;

  @NonNull
  public final Group titleGroup;

  @NonNull
  public final View titleSeparator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtHeaderSubtitle;

  @NonNull
  public final TextView txtHeaderTitle;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under the root; the constructor only stores the references and checks nothing again.
   */
  private CardDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NoveTextView btnMoreInfo, @NonNull NoveScrollView container,
      @NonNull ConstraintLayout containerContent, @NonNull RichTextWebView detailBody,
      @NonNull NoveImageView detailImg, @NonNull Group moreInfoGroup,
      @NonNull View moreInfoSeparator, @NonNull View overlay,
      @NonNull TagsFlowLayout tagsFlowLayout, @NonNull Group titleGroup,
      @NonNull View titleSeparator, @NonNull Toolbar toolbar,
      @NonNull TextView txtHeaderSubtitle, @NonNull TextView txtHeaderTitle,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnMoreInfo = btnMoreInfo;
    this.container = container;
    this.containerContent = containerContent;
    this.detailBody = detailBody;
    this.detailImg = detailImg;
    this.moreInfoGroup = moreInfoGroup;
    this.moreInfoSeparator = moreInfoSeparator;
    this.overlay = overlay;
    this.tagsFlowLayout = tagsFlowLayout;
    this.titleGroup = titleGroup;
    this.titleSeparator = titleSeparator;
    this.toolbar = toolbar;
    this.txtHeaderSubtitle = txtHeaderSubtitle;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  /**
   * The narrowed FrameLayout return type lets callers use the root without casting it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams built from its XML layout attributes
   * until a ViewGroup it is later added to supplies its own.
   */
  @NonNull
  public static CardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build the root's LayoutParams; attaching
   * always happens through the explicit addView below, and attachToParent true needs a non-null
   * parent because addView is called on it.
   */
  @NonNull
  public static CardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, and
    // bind must search under that root.
    View root = inflater.inflate(R.layout.card_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are absent only
    // the earliest in this order is reported; if both toolbar and txtTitle were absent, the
    // message would name toolbar.
    missingId: {
      id = R.id.btn_more_info;
      // findChildViewById searches below rootView but not rootView itself, and its result is cast
      // to the declared type, so a view with the right id but the wrong class throws
      // ClassCastException instead of the missing-view error.
      NoveTextView btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
        break missingId;
      }

      id = R.id.container;
      NoveScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerContent;
      ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.detail_body;
      RichTextWebView detailBody = ViewBindings.findChildViewById(rootView, id);
      if (detailBody == null) {
        break missingId;
      }

      id = R.id.detail_img;
      NoveImageView detailImg = ViewBindings.findChildViewById(rootView, id);
      if (detailImg == null) {
        break missingId;
      }

      id = R.id.more_info_group;
      Group moreInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoGroup == null) {
        break missingId;
      }

      id = R.id.more_info_separator;
      View moreInfoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoSeparator == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.tagsFlowLayout;
      TagsFlowLayout tagsFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlowLayout == null) {
        break missingId;
      }

      id = R.id.title_group;
      Group titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.titleSeparator;
      View titleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtHeaderSubtitle;
      TextView txtHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      TextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // FrameLayout throws ClassCastException even when all children exist.
      return new CardDetailFragmentBinding((FrameLayout) rootView, btnMoreInfo, container,
          containerContent, detailBody, detailImg, moreInfoGroup, moreInfoSeparator, overlay,
          tagsFlowLayout, titleGroup, titleSeparator, toolbar, txtHeaderSubtitle, txtHeaderTitle,
          txtSubtitle, txtTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName gives
    // the full package:type/entry name, so the message names exactly which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
