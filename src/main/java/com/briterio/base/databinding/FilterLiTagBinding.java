/*
 * Binds the filter_li_tag layout rooted at a TagView, giving typed access to its checkbox, handle
 * image and title, and to the root under the name filterLiTag. bind checks the three child ids in
 * the order checkbox, handle, title. It throws a NullPointerException naming the first one absent.
 * Both inflate overloads create the tree and end in bind.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.advancedfilter.TagView;
import com.briterio.base.R;

public final class FilterLiTagBinding implements ViewBinding {
  @NonNull
  private final TagView rootView;

  @NonNull
  public final CheckBox checkboxIncludeTag;

  /**
   * Same object as rootView, taken from the cast root in bind.
   */
  @NonNull
  public final TagView filterLiTag;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final TextView txtTitle;

  private FilterLiTagBinding(@NonNull TagView rootView, @NonNull CheckBox checkboxIncludeTag,
      @NonNull TagView filterLiTag, @NonNull ImageView handle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.checkboxIncludeTag = checkboxIncludeTag;
    this.filterLiTag = filterLiTag;
    this.handle = handle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TagView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterLiTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterLiTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the returned view is the inflated TagView root, not parent.
    View root = inflater.inflate(R.layout.filter_li_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterLiTagBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.checkbox_include_tag;
      CheckBox checkboxIncludeTag = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIncludeTag == null) {
        break missingId;
      }

      // Placed between the checkbox and handle lookups but needs no search. It cannot come back
      // null, only fail with ClassCastException when the root is not a TagView.
      TagView filterLiTag = (TagView) rootView;

      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // If checkbox_include_tag and handle resolve but txt_title does not, id holds R.id.txt_title
      // at the break and the message names txt_title.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The first and third arguments are the same root instance.
      return new FilterLiTagBinding((TagView) rootView, checkboxIncludeTag, filterLiTag, handle,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
