/*
 * Wraps the views of the search_fragment_search layout in one object, so a screen can reach its
 * toolbar, results list, tag flow, content area and empty-state views through typed fields instead
 * of repeated lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * resolves every required child and is the only path to the private constructor. A binding is
 * fixed once built: all fields are final and point into the single tree it was bound to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;
import com.briterio.base.view.TagsFlowLayout;

public final class SearchFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final RecyclerView listResults;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TagsFlowLayout searchTags;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmptyDescription;

  @NonNull
  public final TextView txtEmptyTitle;

  private SearchFragmentSearchBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout emptyContainer,
      @NonNull ImageView imgEmpty, @NonNull RecyclerView listResults,
      @NonNull FrameLayout rootView, @NonNull TagsFlowLayout searchTags, @NonNull Toolbar toolbar,
      @NonNull TextView txtEmptyDescription, @NonNull TextView txtEmptyTitle) {
    this.rootView_ = rootView_;
    this.contentContainer = contentContainer;
    this.emptyContainer = emptyContainer;
    this.imgEmpty = imgEmpty;
    this.listResults = listResults;
    this.rootView = rootView;
    this.searchTags = searchTags;
    this.toolbar = toolbar;
    this.txtEmptyDescription = txtEmptyDescription;
    this.txtEmptyTitle = txtEmptyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always sees the layout's own root; attaching is done
    // afterwards with addView, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a child is absent the break leaves id naming
    // that view, and the message below reports the first missing one in the order listed here.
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

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.list_results;
      RecyclerView listResults = ViewBindings.findChildViewById(rootView, id);
      if (listResults == null) {
        break missingId;
      }

      // The root itself doubles as the rootView field; this cast throws ClassCastException if the
      // passed view is not a FrameLayout, before the remaining lookups run.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.searchTags;
      TagsFlowLayout searchTags = ViewBindings.findChildViewById(rootView, id);
      if (searchTags == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmptyDescription;
      TextView txtEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyDescription == null) {
        break missingId;
      }

      id = R.id.txtEmptyTitle;
      TextView txtEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyTitle == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new SearchFragmentSearchBinding((FrameLayout) rootView, contentContainer,
          emptyContainer, imgEmpty, listResults, rootView1, searchTags, toolbar, txtEmptyDescription,
          txtEmptyTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the failure message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
