/*
 * Binds the advanced_filter_view layout, whose root is a CoordinatorLayout, to one final field per
 * view: a bottom sheet, title and tag texts, delete and save controls, a filter container, a
 * filter list, a barrier and a separator. Both inflate overloads create the tree and hand it to
 * bind, which can also wrap a tree built elsewhere. bind casts the root first and then resolves
 * nine children in a fixed order. It stops at the first child that is absent and reports that
 * child's id by name.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

public final class AdvancedFilterViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final CoordinatorLayout advancedFilterView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final FrameLayout buttonSave;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final RecyclerView filterListView;

  /**
   * A ConstraintLayout Barrier is itself a View subclass, which is why it can be found by id and
   * held like the other children.
   */
  @NonNull
  public final Barrier headerBottomBarrier;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtTag;

  private AdvancedFilterViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout advancedFilterView, @NonNull ConstraintLayout bottomSheet,
      @NonNull TextView btnDelete, @NonNull FrameLayout buttonSave,
      @NonNull LinearLayout filterContainer, @NonNull RecyclerView filterListView,
      @NonNull Barrier headerBottomBarrier, @NonNull ImageView separator, @NonNull TextView title,
      @NonNull TextView txtTag) {
    this.rootView = rootView;
    this.advancedFilterView = advancedFilterView;
    this.bottomSheet = bottomSheet;
    this.btnDelete = btnDelete;
    this.buttonSave = buttonSave;
    this.filterContainer = filterContainer;
    this.filterListView = filterListView;
    this.headerBottomBarrier = headerBottomBarrier;
    this.separator = separator;
    this.title = title;
    this.txtTag = txtTag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvancedFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvancedFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only lets the inflater build matching layout params;
    // the view is not added yet.
    View root = inflater.inflate(R.layout.advanced_filter_view, parent, false);
    // The view is added after inflation, so it becomes parent's last child; parent must not be
    // null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvancedFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout raises
      // ClassCastException even when every child is present.
      CoordinatorLayout advancedFilterView = (CoordinatorLayout) rootView;

      // Lookups run in this order and id always holds the one being tried; for example, if
      // btnDelete and title are both absent, the break happens at btnDelete and the exception
      // names it.
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      FrameLayout buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filterListView;
      // Each assignment also casts the found view to the declared type, so a view with the right
      // id but a different class throws ClassCastException instead of breaking out.
      RecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      id = R.id.headerBottomBarrier;
      Barrier headerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtTag;
      TextView txtTag = ViewBindings.findChildViewById(rootView, id);
      if (txtTag == null) {
        break missingId;
      }

      return new AdvancedFilterViewBinding((CoordinatorLayout) rootView, advancedFilterView,
          bottomSheet, btnDelete, buttonSave, filterContainer, filterListView, headerBottomBarrier,
          separator, title, txtTag);
    }
    // getResourceName turns the int id into its full resource name, so the exception message shows
    // a name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
