/*
 * Binds the artist performance list layout by finding the empty container, the list, the toolbar
 * and its title under an inflated root. It throws for the first one that is absent.
 */
package com.briterio.performers.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.R;

public final class PerformersArtistPerformanceListFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View emptyContainer;

  @NonNull
  public final RecyclerView lineupView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  private PerformersArtistPerformanceListFragmentBinding(@NonNull View rootView,
      @NonNull View emptyContainer, @NonNull RecyclerView lineupView, @NonNull Toolbar toolbar,
      @NonNull TextView txtToolbarTitle) {
    // The root is kept as a plain View with no cast, so any root type is accepted.
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.lineupView = lineupView;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersArtistPerformanceListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id always holds the one being searched, so the message after
    // the block names the first view not found.
    missingId: {
      // Snake_case layout ids map to the camelCase fields, as empty_container maps to
      // emptyContainer.
      id = R.id.empty_container;
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.lineup_view;
      RecyclerView lineupView = ViewBindings.findChildViewById(rootView, id);
      if (lineupView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This toolbar is a direct Toolbar child, not an include, so it needs no nested binding.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      return new PerformersArtistPerformanceListFragmentBinding(rootView, emptyContainer,
          lineupView, toolbar, txtToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
