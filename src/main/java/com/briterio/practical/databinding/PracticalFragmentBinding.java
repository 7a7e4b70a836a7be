/*
 * View binding for the practical_fragment layout. It holds typed references to the header texts,
 * the toolbar, a detail scroll area with an image and rich-text body, the list view, the tag flow
 * layout, and several constraint groups and separators. inflate creates the tree from the layout
 * and passes it to bind. bind checks every required child in turn and constructs the binding only
 * when all are found; a single missing id aborts with a NullPointerException naming that id. The
 * root must be a FrameLayout and is returned by getRoot and also stored in rootView.
 */
package com.briterio.practical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.practical.R;
import com.briterio.practical.view.PracticalListView;
import com.briterio.webview.view.RichTextWebView;

public final class PracticalFragmentBinding implements ViewBinding {
  /**
   * Backing field for getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final NoveTextView btnMoreInfo;

  @NonNull
  public final RichTextWebView detailBody;

  @NonNull
  public final NoveImageView detailImg;

  @NonNull
  public final NoveScrollView detailView;

  @NonNull
  public final PracticalListView listview;

  /**
   * A ConstraintLayout Group has no content of its own and applies its visibility to the views it
   * references, so changing moreInfoGroup toggles all of those views together.
   */
  @NonNull
  public final Group moreInfoGroup;

  /**
   * Typed as plain View, so the layout may use any view class for this separator.
   */
  @NonNull
  public final View moreInfoSeparator;

  @NonNull
  public final Group newsGroup;

  @NonNull
  public final View overlay;

  /**
   * Same object as rootView_, since bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootView;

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

  @NonNull
  public final NoveTextView txtToolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private PracticalFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull NoveTextView btnMoreInfo, @NonNull RichTextWebView detailBody,
      @NonNull NoveImageView detailImg, @NonNull NoveScrollView detailView,
      @NonNull PracticalListView listview, @NonNull Group moreInfoGroup,
      @NonNull View moreInfoSeparator, @NonNull Group newsGroup, @NonNull View overlay,
      @NonNull FrameLayout rootView, @NonNull TagsFlowLayout tagsFlowLayout,
      @NonNull Group titleGroup, @NonNull View titleSeparator, @NonNull Toolbar toolbar,
      @NonNull TextView txtHeaderSubtitle, @NonNull TextView txtHeaderTitle,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView_ = rootView_;
    this.btnMoreInfo = btnMoreInfo;
    this.detailBody = detailBody;
    this.detailImg = detailImg;
    this.detailView = detailView;
    this.listview = listview;
    this.moreInfoGroup = moreInfoGroup;
    this.moreInfoSeparator = moreInfoSeparator;
    this.newsGroup = newsGroup;
    this.overlay = overlay;
    this.rootView = rootView;
    this.tagsFlowLayout = tagsFlowLayout;
    this.titleGroup = titleGroup;
    this.titleSeparator = titleSeparator;
    this.toolbar = toolbar;
    this.txtHeaderSubtitle = txtHeaderSubtitle;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PracticalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params; the root is then
   * added by hand, and parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PracticalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practical_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticalFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field-name order. When several views are missing, only the first one in this
    // order is reported, because each failure breaks out of the block immediately with id still
    // set to the id that failed.
    missingId: {
      id = R.id.btn_more_info;
      NoveTextView btnMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreInfo == null) {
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

      id = R.id.detailView;
      NoveScrollView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The list uses the module's own PracticalListView type, so a layout entry with this id but
      // a different class would fail when assigned here.
      id = R.id.listview;
      PracticalListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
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

      id = R.id.news_group;
      Group newsGroup = ViewBindings.findChildViewById(rootView, id);
      if (newsGroup == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The cast sits mid-sequence: a root that is not a FrameLayout throws ClassCastException
      // here, before the remaining lookups run, rather than the missing-view exception.
      FrameLayout rootView_ = (FrameLayout) rootView;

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

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the getRoot backing field and the public rootView
      // field; the other arguments follow the constructor's alphabetical field order.
      return new PracticalFragmentBinding(rootView_, btnMoreInfo, detailBody, detailImg,
          detailView, listview, moreInfoGroup, moreInfoSeparator, newsGroup, overlay,
          rootView_, tagsFlowLayout, titleGroup, titleSeparator, toolbar,
          txtHeaderSubtitle, txtHeaderTitle, txtSubtitle, txtTitle, txtToolbarTitle);
    }
    // Reached only through a break, with id holding the id whose lookup failed; getResourceName
    // turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
