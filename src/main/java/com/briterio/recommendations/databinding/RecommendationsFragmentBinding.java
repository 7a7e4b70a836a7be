/*
 * Binds the recommendations screen layout: a FrameLayout root holding a loading layout, an
 * empty-state container, a content container, a recommendation view container, the recommendation
 * view and a sponsor banner. Both inflate overloads create the tree and call bind. bind resolves
 * all six children in a fixed order and casts the root only after every lookup has succeeded. The
 * fields are final and set once, so each binding keeps pointing at the views of the tree it was
 * built from.
 */
package com.briterio.recommendations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.recommendations.R;
import com.briterio.recommendations.view.MyRecommendationView;
import com.briterio.recommendations.view.RecommendationsLoadingLayout;
import com.briterio.sponsors.view.SponsorBannerView;

public final class RecommendationsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * The loading layout is found as a custom view class. A plain layout under this ID would throw
   * ClassCastException in bind.
   */
  @NonNull
  public final RecommendationsLoadingLayout loadingLayout;

  @NonNull
  public final LinearLayout recommendationViewContainer;

  @NonNull
  public final MyRecommendationView recommendations;

  /**
   * The banner's class comes from another package. The layout must declare that class, or a
   * subclass, under this ID.
   */
  @NonNull
  public final SponsorBannerView sponsorBannerView;

  private RecommendationsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyContainer,
      @NonNull RecommendationsLoadingLayout loadingLayout,
      @NonNull LinearLayout recommendationViewContainer,
      @NonNull MyRecommendationView recommendations,
      @NonNull SponsorBannerView sponsorBannerView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.loadingLayout = loadingLayout;
    this.recommendationViewContainer = recommendationViewContainer;
    this.recommendations = recommendations;
    this.sponsorBannerView = sponsorBannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and not attached, so the caller is responsible for adding the returned
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView does the attaching, and
    // it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommendations_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationsFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it on the ID of the first missing
    // child. Children later in the order are never searched.
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      // findChildViewById returns whatever type the variable asks for. A view of the wrong class
      // under this ID fails with ClassCastException, not with the missing-view error.
      RecommendationsLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.recommendationViewContainer;
      LinearLayout recommendationViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationViewContainer == null) {
        break missingId;
      }

      id = R.id.recommendations;
      // The recommendation view is found by ID like the others, even though it is a custom class.
      MyRecommendationView recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.sponsorBannerView;
      SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBannerView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only when all six children are present.
      return new RecommendationsFragmentBinding((FrameLayout) rootView, contentContainer,
          emptyContainer, loadingLayout, recommendationViewContainer, recommendations,
          sponsorBannerView);
    }
    // getResourceName turns the numeric ID left in id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
