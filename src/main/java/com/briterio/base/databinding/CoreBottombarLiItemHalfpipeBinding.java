/*
 * Binds the core_bottombar_li_item_halfpipe layout, with two background views, a halfpipe image,
 * an icon and a title, inside a parent the caller supplies. inflate adds the layout's content to
 * that parent and then binds against the parent, so getRoot() returns the parent rather than a new
 * view. bind checks five ids in a fixed order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

public final class CoreBottombarLiItemHalfpipeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this id; the same holds for
   * bgHalfPipeRight.
   */
  @NonNull
  public final View bgHalfPipeLeft;

  @NonNull
  public final View bgHalfPipeRight;

  @NonNull
  public final ImageView imgHalfPipe;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final TextView menuItemTitle;

  private CoreBottombarLiItemHalfpipeBinding(@NonNull View rootView,
      @NonNull View bgHalfPipeLeft, @NonNull View bgHalfPipeRight, @NonNull ImageView imgHalfPipe,
      @NonNull ImageView menuItemIcon, @NonNull TextView menuItemTitle) {
    this.rootView = rootView;
    this.bgHalfPipeLeft = bgHalfPipeLeft;
    this.bgHalfPipeRight = bgHalfPipeRight;
    this.imgHalfPipe = imgHalfPipe;
    this.menuItemIcon = menuItemIcon;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoreBottombarLiItemHalfpipeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is stopped here with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why parent, not a new
    // view, is handed to bind.
    inflater.inflate(R.layout.core_bottombar_li_item_halfpipe, parent);
    return bind(parent);
  }

  @NonNull
  public static CoreBottombarLiItemHalfpipeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If bgHalfPipeRight and menuItemTitle are both absent, the break happens at
      // bgHalfPipeRight, since it is checked first, and the message names that id.
      id = R.id.bgHalfPipeLeft;
      View bgHalfPipeLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgHalfPipeLeft == null) {
        break missingId;
      }

      id = R.id.bgHalfPipeRight;
      View bgHalfPipeRight = ViewBindings.findChildViewById(rootView, id);
      if (bgHalfPipeRight == null) {
        break missingId;
      }

      id = R.id.imgHalfPipe;
      ImageView imgHalfPipe = ViewBindings.findChildViewById(rootView, id);
      if (imgHalfPipe == null) {
        break missingId;
      }

      id = R.id.menuItemIcon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menuItemTitle;
      TextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so a root of any View class is accepted.
      return new CoreBottombarLiItemHalfpipeBinding(rootView, bgHalfPipeLeft, bgHalfPipeRight,
          imgHalfPipe, menuItemIcon, menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
