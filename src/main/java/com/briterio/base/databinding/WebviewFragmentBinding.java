/*
 * View binding for webview_fragment. bind finds the progress bar, toolbar, title and web view, in
 * that order, below the root, and throws with the resource name of the first one missing.
 */
package com.briterio.base.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

/**
 * Holds the views of webview_fragment; its root (main_content) takes full-screen video over the page.
 */
public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  @NonNull
  public final WebView webview;

  private WebviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressbar,
      @NonNull Toolbar toolbar, @NonNull TextView txtToolbarTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    // main_content is the root itself, so mainContent and getRoot() return the same FrameLayout,
    // which is never looked up.
    this.mainContent = rootView;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so when a check fails, id names exactly that view. A
    // layout without the web view reports webview, not progressbar.
    int id = R.id.progressbar;
    ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
    if (progressbar != null) {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        id = R.id.txt_toolbar_title;
        TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtToolbarTitle != null) {
          id = R.id.webview;
          WebView webview = ViewBindings.findChildViewById(rootView, id);
          if (webview != null) {
            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new WebviewFragmentBinding((FrameLayout) rootView, progressbar, toolbar, txtToolbarTitle, webview);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
