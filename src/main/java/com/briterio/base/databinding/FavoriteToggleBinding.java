/*
 * Binds the favorite_toggle layout, whose root is a FavoriteToggleLayout, exposing its switch and
 * also the root itself under a second field name. The inflate overloads build the view tree and
 * pass its root to bind. bind requires the btnfavoritesToggle switch and throws a
 * NullPointerException naming that id when it is absent.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.advancedfilter.FavoriteToggleLayout;
import com.briterio.base.R;

public final class FavoriteToggleBinding implements ViewBinding {
  @NonNull
  private final FavoriteToggleLayout rootView;

  @NonNull
  public final SwitchCompat btnfavoritesToggle;

  /**
   * Refers to the same object as rootView; bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final FavoriteToggleLayout favoritesContainer;

  private FavoriteToggleBinding(@NonNull FavoriteToggleLayout rootView,
      @NonNull SwitchCompat btnfavoritesToggle,
      @NonNull FavoriteToggleLayout favoritesContainer) {
    this.rootView = rootView;
    this.btnfavoritesToggle = btnfavoritesToggle;
    this.favoritesContainer = favoritesContainer;
  }

  @Override
  @NonNull
  public FavoriteToggleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself, which bind expects;
    // attaching happens separately below when requested.
    View root = inflater.inflate(R.layout.favorite_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteToggleBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in 'id'.
    int id;
    missingId: {
      id = R.id.btnfavoritesToggle;
      SwitchCompat btnfavoritesToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnfavoritesToggle == null) {
        break missingId;
      }

      // No lookup is needed because this is the root; a root of another type fails this cast with
      // ClassCastException.
      FavoriteToggleLayout favoritesContainer = (FavoriteToggleLayout) rootView;

      return new FavoriteToggleBinding((FavoriteToggleLayout) rootView, btnfavoritesToggle,
          favoritesContainer);
    }
    // Reached only after the switch lookup fails, so id is always R.id.btnfavoritesToggle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
