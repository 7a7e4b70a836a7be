/*
 * View binding whose root view is the Toolbar. bind casts the given view to Toolbar and finds the
 * title TextView beneath it, throwing when the title is absent.
 */
package com.briterio.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

/**
 * Binding for the toolbar layout that screens include; its root is the Toolbar itself.
 */
public final class BaseViewToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  private BaseViewToolbarBinding(@NonNull Toolbar toolbar, @NonNull TextView txtToolbarTitle) {
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return toolbar;
  }

  @NonNull
  public static BaseViewToolbarBinding bind(@NonNull View rootView) {
    // Searches below the root only, so the root itself never matches the title id.
    TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, R.id.txt_toolbar_title);
    if (txtToolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txt_toolbar_title)));
    }
    // The cast throws ClassCastException when the root is not a Toolbar.
    return new BaseViewToolbarBinding((Toolbar) rootView, txtToolbarTitle);
  }
}
