/*
 * Binds the recommendation section header layout: a custom header view as root with one title text
 * inside. Both inflate overloads produce the view tree and pass it to bind. bind requires that
 * child and casts the root to the header view class.
 */
package com.briterio.recommendations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.recommendations.R;
import com.briterio.recommendations.view.RecommendationSectionHeaderView;

public final class RecommendationViewSectionheaderBinding implements ViewBinding {
  @NonNull
  private final RecommendationSectionHeaderView rootView;

  @NonNull
  public final TextView txtTitle;

  private RecommendationViewSectionheaderBinding(@NonNull RecommendationSectionHeaderView rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RecommendationSectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationViewSectionheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationViewSectionheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.recommendation_view_sectionheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationViewSectionheaderBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold txt_title when the exception is thrown.
    int id;
    missingId: {
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // A root that is not the custom header view throws ClassCastException here, after the title
      // lookup has succeeded.
      return new RecommendationViewSectionheaderBinding((RecommendationSectionHeaderView) rootView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
