/*
 * Binds the views of the stages_fragment_detail layout to typed final fields: scroll and content
 * containers, header image, overlay, timing header, tag flow, rich-text body, toolbar and several
 * text views and FrameLayout controls. inflate creates the view tree and passes its root to bind,
 * or a caller passes an inflated root to bind directly. bind looks up each required child in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names it.
 * Any binding it returns therefore holds every view non-null. The root must be a FrameLayout, and
 * getRoot returns it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;
import co.selrania.android.ui.widget.NoveScrollView;
import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.stages.R;
import com.briterio.webview.view.RichTextWebView;

public final class StagesFragmentDetailBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root is held only in this private field and exposed only
   * through getRoot, with no public copy.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as FrameLayout, so callers attach listeners and children through FrameLayout and View
   * methods.
   */
  @NonNull
  public final FrameLayout btnPlay;

  @NonNull
  public final FrameLayout btnShowAllPerformances;

  @NonNull
  public final NoveScrollView container;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RichTextWebView detailBody;

  @NonNull
  public final FrameLayout headerTimings;

  @NonNull
  public final TextView headerTimingsTxt;

  @NonNull
  public final ImageView imgLocateOnMap;

  @NonNull
  public final NoveImageView imgStage;

  /**
   * Typed as a plain View, so any view class found under the overlay id is accepted without a
   * narrower type check.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout performanceItemsContainer;

  @NonNull
  public final TagsFlowLayout tagsFlowLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final TextView txtHeaderDescription;

  @NonNull
  public final TextView txtPlay;

  @NonNull
  public final TextView txtShowAllPerformances;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  /**
   * Private, so bind is the only caller. Arguments are positional and of repeated types, such as
   * several FrameLayouts and TextViews in a row, so swapping two in the call below would still
   * compile but bind the wrong views.
   */
  private StagesFragmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnPlay, @NonNull FrameLayout btnShowAllPerformances,
      @NonNull NoveScrollView container, @NonNull ConstraintLayout contentContainer,
      @NonNull RichTextWebView detailBody, @NonNull FrameLayout headerTimings,
      @NonNull TextView headerTimingsTxt, @NonNull ImageView imgLocateOnMap,
      @NonNull NoveImageView imgStage, @NonNull View overlay,
      @NonNull LinearLayout performanceItemsContainer, @NonNull TagsFlowLayout tagsFlowLayout,
      @NonNull Toolbar toolbar, @NonNull TextView txtCapacity,
      @NonNull TextView txtHeaderDescription, @NonNull TextView txtPlay,
      @NonNull TextView txtShowAllPerformances, @NonNull TextView txtTitle,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnShowAllPerformances = btnShowAllPerformances;
    this.container = container;
    this.contentContainer = contentContainer;
    this.detailBody = detailBody;
    this.headerTimings = headerTimings;
    this.headerTimingsTxt = headerTimingsTxt;
    this.imgLocateOnMap = imgLocateOnMap;
    this.imgStage = imgStage;
    this.overlay = overlay;
    this.performanceItemsContainer = performanceItemsContainer;
    this.tagsFlowLayout = tagsFlowLayout;
    this.toolbar = toolbar;
    this.txtCapacity = txtCapacity;
    this.txtHeaderDescription = txtHeaderDescription;
    this.txtPlay = txtPlay;
    this.txtShowAllPerformances = txtShowAllPerformances;
    this.txtTitle = txtTitle;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StagesFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree. Nothing is attached because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StagesFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent. When
    // attachToParent is true, the addView below attaches it, and the parent, if given, still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.stages_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StagesFragmentDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup. After a break it still holds the id that was not found, which the
    // message after the block reports.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing child ends the block. Views later in the
      // order are not checked once one fails, so only the first missing id is ever reported.
      id = R.id.btnPlay;
      FrameLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnShowAllPerformances;
      FrameLayout btnShowAllPerformances = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAllPerformances == null) {
        break missingId;
      }

      id = R.id.container;
      NoveScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.detail_body;
      RichTextWebView detailBody = ViewBindings.findChildViewById(rootView, id);
      if (detailBody == null) {
        break missingId;
      }

      id = R.id.headerTimings;
      FrameLayout headerTimings = ViewBindings.findChildViewById(rootView, id);
      if (headerTimings == null) {
        break missingId;
      }

      id = R.id.headerTimingsTxt;
      TextView headerTimingsTxt = ViewBindings.findChildViewById(rootView, id);
      if (headerTimingsTxt == null) {
        break missingId;
      }

      id = R.id.imgLocateOnMap;
      ImageView imgLocateOnMap = ViewBindings.findChildViewById(rootView, id);
      if (imgLocateOnMap == null) {
        break missingId;
      }

      id = R.id.imgStage;
      NoveImageView imgStage = ViewBindings.findChildViewById(rootView, id);
      if (imgStage == null) {
        break missingId;
      }

      // Because overlay is declared as View, this lookup accepts any view type carrying the
      // overlay id.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.performanceItemsContainer;
      LinearLayout performanceItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (performanceItemsContainer == null) {
        break missingId;
      }

      id = R.id.tagsFlowLayout;
      TagsFlowLayout tagsFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlowLayout == null) {
        break missingId;
      }

      // The toolbar and its title view are looked up from the same root as the content.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtCapacity;
      TextView txtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacity == null) {
        break missingId;
      }

      id = R.id.txtHeaderDescription;
      TextView txtHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderDescription == null) {
        break missingId;
      }

      id = R.id.txtPlay;
      TextView txtPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      id = R.id.txtShowAllPerformances;
      TextView txtShowAllPerformances = ViewBindings.findChildViewById(rootView, id);
      if (txtShowAllPerformances == null) {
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

      // The FrameLayout cast happens only here, after every lookup has succeeded. A missing child
      // is therefore reported before a wrong root type would raise a ClassCastException.
      return new StagesFragmentDetailBinding((FrameLayout) rootView, btnPlay,
          btnShowAllPerformances, container, contentContainer, detailBody, headerTimings,
          headerTimingsTxt, imgLocateOnMap, imgStage, overlay, performanceItemsContainer,
          tagsFlowLayout, toolbar, txtCapacity, txtHeaderDescription, txtPlay,
          txtShowAllPerformances, txtTitle, txtToolbarTitle);
    }
    // Reached only through a break. For example, if tagsFlowLayout is absent, id equals
    // R.id.tagsFlowLayout, and the exception text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
