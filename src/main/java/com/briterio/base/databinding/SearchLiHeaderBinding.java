/*
 * Binds the search_li_header layout, whose root LinearLayout also serves as the title container,
 * and exposes the header and count text views. inflate creates the tree, and bind checks that both
 * text views exist before building the binding; if one is absent it throws with that view's
 * resource name.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;

public final class SearchLiHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchResultsTitleContainer;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtHeader;

  private SearchLiHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchResultsTitleContainer, @NonNull TextView txtCount,
      @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.searchResultsTitleContainer = searchResultsTitleContainer;
    this.txtCount = txtCount;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchLiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters come from it; attaching is left to addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_li_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLiHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is needed for the container because it is the root, so
      // searchResultsTitleContainer and getRoot return the same view; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout searchResultsTitleContainer = (LinearLayout) rootView;

      id = R.id.txtCount;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new SearchLiHeaderBinding((LinearLayout) rootView, searchResultsTitleContainer,
          txtCount, txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
