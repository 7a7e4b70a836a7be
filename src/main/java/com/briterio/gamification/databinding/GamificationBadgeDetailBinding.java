/*
 * Binds the views of the badge detail screen to typed fields. bind looks up each required child by
 * id in a fixed order and wraps them together with the root, which must be a ConstraintLayout. The
 * first view it cannot find stops the lookup and fails with that view's resource name, so the
 * layout and this class must keep the same ids. getRoot returns the root so it can be attached to
 * the screen.
 */
package com.briterio.gamification.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.gamification.R;
import com.briterio.webview.view.RichTextWebView;

/**
 * View binding for the gamification_badge_detail layout: a badge's image, name and description,
 * with a loader shown while an unlock is checked.
 */
public final class GamificationBadgeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RichTextWebView descriptionWebView;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final Group loaderGroup;

  @NonNull
  public final ViewGroup parentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  private GamificationBadgeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RichTextWebView descriptionWebView, @NonNull ImageView imgThumb,
      @NonNull Group loaderGroup, @NonNull ViewGroup parentContainer, @NonNull Toolbar toolbar,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.descriptionWebView = descriptionWebView;
    this.imgThumb = imgThumb;
    this.loaderGroup = loaderGroup;
    this.parentContainer = parentContainer;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationBadgeDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Labeled block: any break jumps straight to the exception below, and only a lookup that finds
    // every view reaches the return.
    missingId: {
      id = R.id.descriptionWebView;
      RichTextWebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.loaderGroup;
      Group loaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (loaderGroup == null) {
        break missingId;
      }

      id = R.id.parentContainer;
      ViewGroup parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new GamificationBadgeDetailBinding((ConstraintLayout) rootView, descriptionWebView,
          imgThumb, loaderGroup, parentContainer, toolbar, txtTitle);
    }
    // If the layout has no txtTitle, for example, the code reaches this point with id equal to
    // R.id.txtTitle, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
