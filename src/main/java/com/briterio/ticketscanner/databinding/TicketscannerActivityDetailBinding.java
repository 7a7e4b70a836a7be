/*
 * Binds the ticketscanner_activity_detail layout, with a FrameLayout root, to five required child
 * views: a delete button, a container, a toolbar, its title text and a view pager. inflate creates
 * the view tree and forwards it to bind, which looks up each child by id in order. bind builds the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException that names
 * the first missing id.
 */
package com.briterio.ticketscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;
import co.selrania.android.ui.widget.NoveViewPager;

import com.briterio.ticketscanner.R;

public final class TicketscannerActivityDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  @NonNull
  public final NoveViewPager viewpager;

  /**
   * Private, so the only instances come from bind, with every argument already checked to be
   * non-null.
   */
  private TicketscannerActivityDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull LinearLayout container, @NonNull Toolbar toolbar,
      @NonNull NoveTextView txtToolbarTitle, @NonNull NoveViewPager viewpager) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.container = container;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketscannerActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that attaching is done by the addView below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticketscanner_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketscannerActivityDetailBinding bind(@NonNull View rootView) {
    // Each required view that is not found breaks out with its id for the error below.
    int id;
    // Views are checked in the order btnDelete, container, toolbar, txt_toolbar_title, viewpager,
    // so the error reports the earliest one missing in that order.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is txtToolbarTitle; only the id is used for
      // the lookup.
      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoveViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting the root this late means a non-FrameLayout root fails with ClassCastException only
      // after all five children were found.
      return new TicketscannerActivityDetailBinding((FrameLayout) rootView, btnDelete, container,
          toolbar, txtToolbarTitle, viewpager);
    }
    // Converts the failing numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
