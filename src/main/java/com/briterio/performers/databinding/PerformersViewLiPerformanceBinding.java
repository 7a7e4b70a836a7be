/*
 * Gives typed access to the child views of the performance list item layout, whose root is a
 * DetailPerformanceListItemView. Both inflate methods inflate that layout and pass its root to
 * bind. bind searches the root's descendants for six ids in a fixed order and throws at the first
 * one that is absent, naming it by resource name. Only after all six are found does it cast the
 * root and build the binding, so a constructed binding has no null fields.
 */
package com.briterio.performers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.R;
import com.briterio.performers.view.DetailPerformanceListItemView;
import com.briterio.performers.view.FavoritePerformanceButton;

public final class PerformersViewLiPerformanceBinding implements ViewBinding {
  @NonNull
  private final DetailPerformanceListItemView rootView;

  /**
   * A separate view from txtOpenStage with its own id; both lookups must succeed for bind to
   * return a binding.
   */
  @NonNull
  public final FrameLayout btnOpenStage;

  @NonNull
  public final FavoritePerformanceButton favoriteButton;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtOpenStage;

  @NonNull
  public final TextView txtStage;

  /**
   * Private, so every instance is built by bind once all six lookups have succeeded. Four
   * parameters are TextView, so their order here must match the call in bind or fields would
   * receive the wrong views.
   */
  private PerformersViewLiPerformanceBinding(@NonNull DetailPerformanceListItemView rootView,
      @NonNull FrameLayout btnOpenStage, @NonNull FavoritePerformanceButton favoriteButton,
      @NonNull TextView txtDate, @NonNull TextView txtName, @NonNull TextView txtOpenStage,
      @NonNull TextView txtStage) {
    this.rootView = rootView;
    this.btnOpenStage = btnOpenStage;
    this.favoriteButton = favoriteButton;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtOpenStage = txtOpenStage;
    this.txtStage = txtStage;
  }

  @Override
  @NonNull
  public DetailPerformanceListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersViewLiPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformersViewLiPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the addView below is the only attaching step; passing
    // attachToParent as true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.performers_view_li_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformersViewLiPerformanceBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break leaves it holding exactly the id that was
    // not found. For example, if txtDate is absent, the search stops there and txtName is never
    // checked.
    missingId: {
      id = R.id.btnOpenStage;
      FrameLayout btnOpenStage = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenStage == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      // The variable's declared type fixes the class expected under favoriteButton; a view of
      // another class there fails at assignment rather than being reported as missing.
      FavoritePerformanceButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtOpenStage;
      TextView txtOpenStage = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenStage == null) {
        break missingId;
      }

      id = R.id.txtStage;
      TextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a DetailPerformanceListItemView is detected
      // only after all six children have been found.
      return new PerformersViewLiPerformanceBinding((DetailPerformanceListItemView) rootView,
          btnOpenStage, favoriteButton, txtDate, txtName, txtOpenStage, txtStage);
    }
    // Reached only by a break; the resource name of the stored id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
