/*
 * Holds typed references to the views of the basic map fragment layout so callers skip repeated id
 * lookups. Either inflate method creates the layout and hands its root to bind. bind resolves each
 * required child id in a fixed order and builds an instance only when all of them are present. The
 * root is kept twice, once privately for getRoot and once in the public rootView field, and the
 * toolbar child is wrapped in its own nested binding.
 */
package com.briterio.basicmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.basicmap.R;

public final class BasicmapFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final TextView btnZoomIn;

  @NonNull
  public final TextView btnZoomOut;

  /**
   * Same FrameLayout object as rootView_, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding built over the toolbar child view, not the raw view itself.
   */
  @NonNull
  public final BaseViewToolbarBinding toolbar;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final WebView webviewBasicmap;

  @NonNull
  public final LinearLayout zoomControls;

  private BasicmapFragmentBinding(@NonNull FrameLayout rootView_, @NonNull TextView btnZoomIn,
      @NonNull TextView btnZoomOut, @NonNull FrameLayout rootView,
      @NonNull BaseViewToolbarBinding toolbar, @NonNull TextView txtEmpty,
      @NonNull WebView webviewBasicmap, @NonNull LinearLayout zoomControls) {
    this.rootView_ = rootView_;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
    this.webviewBasicmap = webviewBasicmap;
    this.zoomControls = zoomControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BasicmapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; the view is added
    // by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.basicmap_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicmapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing, so a break leaves id holding the first missing
    // view; if btnZoomIn exists but btnZoomOut does not, id equals R.id.btnZoomOut and the error
    // names that resource.
    missingId: {
      id = R.id.btnZoomIn;
      TextView btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btnZoomOut;
      TextView btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException before the
      // toolbar is looked up.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseViewToolbarBinding binding_toolbar = BaseViewToolbarBinding.bind(toolbar);

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.webview_basicmap;
      WebView webviewBasicmap = ViewBindings.findChildViewById(rootView, id);
      if (webviewBasicmap == null) {
        break missingId;
      }

      id = R.id.zoomControls;
      LinearLayout zoomControls = ViewBindings.findChildViewById(rootView, id);
      if (zoomControls == null) {
        break missingId;
      }

      return new BasicmapFragmentBinding((FrameLayout) rootView, btnZoomIn, btnZoomOut, rootView_,
          binding_toolbar, txtEmpty, webviewBasicmap, zoomControls);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
