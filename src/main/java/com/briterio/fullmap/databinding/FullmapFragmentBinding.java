/*
 * Binds the full-map fragment layout: a ConstraintLayout root holding a MapView, floor and POI
 * containers, buttons, constraint helpers, a tag flow layout, a detail web view and two included
 * sub-layouts. bind tries fifteen ids in a fixed order inside one labeled block, stops at the
 * first one it cannot find, and throws with that id's resource name. The two included roots are
 * handed to their own binding classes' bind methods, and those binding objects, not the views, are
 * stored. Only when every step succeeds does the private constructor receive the results.
 */
package com.briterio.fullmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.view.TagsFlowLayout;
import com.briterio.fullmap.R;
import com.briterio.webview.view.RichTextWebView;
import com.google.android.gms.maps.MapView;

public final class FullmapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView bodyScrollView;

  /**
   * The Barrier and both Guidelines are ConstraintLayout helper views. They are looked up like the
   * other views, so the layout must give each of them its id or bind fails.
   */
  @NonNull
  public final Barrier bottomMapBarrier;

  @NonNull
  public final ImageView btnAddPin;

  @NonNull
  public final ImageView btnLocateMe;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds a binding for the included POI layout rather than a view; its getRoot returns that
   * layout's SimplePoiView.
   */
  @NonNull
  public final FullmapFragmentIncludePoiviewBinding includePoiview;

  /**
   * Binding built by passing the includeUserPoiView child to
   * FullmapFragmentIncludeUserpoiviewBinding.bind.
   */
  @NonNull
  public final FullmapFragmentIncludeUserpoiviewBinding includeUserPoiView;

  @NonNull
  public final LinearLayout mapFloorContainer;

  /**
   * Although its id is map_fragment, this is a MapView widget found directly in the layout, not a
   * fragment.
   */
  @NonNull
  public final MapView mapFragment;

  @NonNull
  public final ImageView poiBtnMore;

  @NonNull
  public final FrameLayout poiContainer;

  @NonNull
  public final LinearLayout poiContentContainer;

  @NonNull
  public final TagsFlowLayout tagsFlowLayout;

  @NonNull
  public final RichTextWebView webviewDetail;

  /**
   * Private, so that a binding can only come from bind after all fifteen steps succeed.
   */
  private FullmapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView bodyScrollView, @NonNull Barrier bottomMapBarrier,
      @NonNull ImageView btnAddPin, @NonNull ImageView btnLocateMe,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull FullmapFragmentIncludePoiviewBinding includePoiview,
      @NonNull FullmapFragmentIncludeUserpoiviewBinding includeUserPoiView,
      @NonNull LinearLayout mapFloorContainer, @NonNull MapView mapFragment,
      @NonNull ImageView poiBtnMore, @NonNull FrameLayout poiContainer,
      @NonNull LinearLayout poiContentContainer, @NonNull TagsFlowLayout tagsFlowLayout,
      @NonNull RichTextWebView webviewDetail) {
    this.rootView = rootView;
    this.bodyScrollView = bodyScrollView;
    this.bottomMapBarrier = bottomMapBarrier;
    this.btnAddPin = btnAddPin;
    this.btnLocateMe = btnLocateMe;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.includePoiview = includePoiview;
    this.includeUserPoiView = includeUserPoiView;
    this.mapFloorContainer = mapFloorContainer;
    this.mapFragment = mapFragment;
    this.poiBtnMore = poiBtnMore;
    this.poiContainer = poiContainer;
    this.poiContentContainer = poiContentContainer;
    this.tagsFlowLayout = tagsFlowLayout;
    this.webviewDetail = webviewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the fragment layout root is returned and a non-null parent
    // only contributes layout params. Attaching, if requested, happens on the next line and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fullmap_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullmapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the failed lookup. For
    // example, if include_poiview is absent, the first six lookups succeed, the block exits with
    // id equal to R.id.include_poiview, and the exception names that resource.
    missingId: {
      id = R.id.bodyScrollView;
      ScrollView bodyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bodyScrollView == null) {
        break missingId;
      }

      id = R.id.bottomMapBarrier;
      Barrier bottomMapBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomMapBarrier == null) {
        break missingId;
      }

      id = R.id.btnAddPin;
      ImageView btnAddPin = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPin == null) {
        break missingId;
      }

      id = R.id.btnLocateMe;
      ImageView btnLocateMe = ViewBindings.findChildViewById(rootView, id);
      if (btnLocateMe == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.include_poiview;
      // Found as a plain View because only its root is needed here. The nested bind then searches
      // its own children.
      View includePoiview = ViewBindings.findChildViewById(rootView, id);
      if (includePoiview == null) {
        break missingId;
      }
      // This nested bind casts the view to SimplePoiView and throws if any of its children is
      // missing. Such an exception leaves this method from the nested call, naming the inner id,
      // before the ids after include_poiview are tried.
      FullmapFragmentIncludePoiviewBinding binding_includePoiview = FullmapFragmentIncludePoiviewBinding.bind(includePoiview);

      id = R.id.includeUserPoiView;
      View includeUserPoiView = ViewBindings.findChildViewById(rootView, id);
      if (includeUserPoiView == null) {
        break missingId;
      }
      // Anything that FullmapFragmentIncludeUserpoiviewBinding.bind throws also propagates out of
      // this method, before mapFloorContainer is searched.
      FullmapFragmentIncludeUserpoiviewBinding binding_includeUserPoiView = FullmapFragmentIncludeUserpoiviewBinding.bind(includeUserPoiView);

      id = R.id.mapFloorContainer;
      LinearLayout mapFloorContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFloorContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      MapView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.poi_btn_more;
      ImageView poiBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (poiBtnMore == null) {
        break missingId;
      }

      id = R.id.poi_container;
      FrameLayout poiContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiContainer == null) {
        break missingId;
      }

      id = R.id.poi_content_container;
      LinearLayout poiContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (poiContentContainer == null) {
        break missingId;
      }

      id = R.id.tagsFlowLayout;
      TagsFlowLayout tagsFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsFlowLayout == null) {
        break missingId;
      }

      id = R.id.webviewDetail;
      RichTextWebView webviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (webviewDetail == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast requires the root to be
      // a ConstraintLayout.
      return new FullmapFragmentBinding((ConstraintLayout) rootView, bodyScrollView,
          bottomMapBarrier, btnAddPin, btnLocateMe, guidelineBottom, guidelineTop,
          binding_includePoiview, binding_includeUserPoiView, mapFloorContainer, mapFragment,
          poiBtnMore, poiContainer, poiContentContainer, tagsFlowLayout, webviewDetail);
    }
    // Looks up the entry name for the id left by the failed step, so the message names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
