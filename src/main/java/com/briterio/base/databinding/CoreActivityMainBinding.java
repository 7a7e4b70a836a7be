/*
 * Binds the core_activity_main layout, whose root is a ConstraintLayout, to a custom tab bar, a
 * content frame, an overlay background, an overlay container and a player frame. Both inflate
 * overloads create the tree and delegate to bind, which can also wrap an existing tree. bind
 * resolves the five children in order and throws a NullPointerException naming the first missing
 * id. The root is exposed twice, through getRoot() and through the root field.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;
import com.briterio.base.tabs.view.CustomTabBarView;

public final class CoreActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTabBarView bottomNavigationView;

  @NonNull
  public final FrameLayout content;

  /**
   * Typed as plain View, so bind accepts any view class found under this id.
   */
  @NonNull
  public final View overlayBackground;

  @NonNull
  public final FrameLayout overlayContainerViewGroup;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Refers to the same ConstraintLayout as rootView; bind sets it from the root, not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private CoreActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTabBarView bottomNavigationView, @NonNull FrameLayout content,
      @NonNull View overlayBackground, @NonNull FrameLayout overlayContainerViewGroup,
      @NonNull FrameLayout playerContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.content = content;
    this.overlayBackground = overlayBackground;
    this.overlayContainerViewGroup = overlayContainerViewGroup;
    this.playerContainer = playerContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only builds layout params for parent; attaching is
    // left to the flag below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.core_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      // The view found under this id must really be a CustomTabBarView, since the assignment casts
      // the result and throws ClassCastException otherwise.
      CustomTabBarView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.overlayBackground;
      View overlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackground == null) {
        break missingId;
      }

      id = R.id.overlayContainerViewGroup;
      FrameLayout overlayContainerViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainerViewGroup == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // This cast comes after all lookups, so a missing child is reported before a wrong root type
      // would be.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new CoreActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView, content,
          overlayBackground, overlayContainerViewGroup, playerContainer, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
