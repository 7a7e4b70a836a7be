/*
 * Resolves the notification list layout's children from an inflated root in one pass and returns
 * them as typed fields. If a view cannot be found, it throws and names the first missing one.
 */
package com.briterio.notificationcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.notificationcenter.R;

/**
 * Binding for the notification list screen: the toolbar include, the list and the empty state.
 */
public final class NotificationcenterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final BaseViewToolbarBinding toolbar;

  private NotificationcenterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyGroup, @NonNull RecyclerView recyclerview,
      @NonNull BaseViewToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationcenterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // on the view that was missing. Only the final return skips the throw below.
    missingId: {
      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an included layout, so it is found as a plain View and wrapped by its own
      // binding, which then checks its own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after every child was found.
      return new NotificationcenterFragmentBinding((ConstraintLayout) rootView, emptyGroup,
          recyclerview, BaseViewToolbarBinding.bind(toolbar));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
