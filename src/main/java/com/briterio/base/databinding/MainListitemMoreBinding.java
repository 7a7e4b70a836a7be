/*
 * Binds the main_listitem_more layout, a LinearLayout root with an icon image and a NoveTextView
 * title. The inflate overloads create the tree, add it to a parent only on request, and pass the
 * root to bind. bind requires imgIcon and then txtTitle, and throws a NullPointerException naming
 * the first missing id.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.R;

public final class MainListitemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final NoveTextView txtTitle;

  private MainListitemMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull NoveTextView txtTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListitemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, root layout attributes from the XML are not applied as layout params until
    // the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListitemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_listitem_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListitemMoreBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.imgIcon;
      // If imgIcon is absent the txtTitle lookup never runs, so the message names imgIcon even
      // when both are missing.
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      NoveTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast, so the layout's root must be a LinearLayout or this throws
      // ClassCastException.
      return new MainListitemMoreBinding((LinearLayout) rootView, imgIcon, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
