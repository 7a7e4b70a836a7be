/*
 * Binds the settings profile card's views to typed fields. bind looks up four children by id,
 * casts the root to LinearLayout and builds the binding. There is no inflate method, so callers
 * bind a tree that already exists.
 */
package com.briterio.profile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.profile.R;

/**
 * View binding for the profile_include_settings_profile layout: the signed-in user's card on the
 * settings screen. Its root is profileContainer.
 */
public final class ProfileIncludeSettingsProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnEdit;

  @NonNull
  public final TextView btnEditTitle;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private ProfileIncludeSettingsProfileBinding(@NonNull LinearLayout rootView, @NonNull View btnEdit,
      @NonNull TextView btnEditTitle, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnEditTitle = btnEditTitle;
    // profileContainer is the root itself, not a separate child, so no lookup is done for it.
    this.profileContainer = rootView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileIncludeSettingsProfileBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing view.
    int id;
    // The labelled block lets any failed lookup break straight to the shared error below. Reaching
    // the end of the block means all four views were found.
    missingId: {
      id = R.id.btnEdit;
      View btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnEditTitle;
      TextView btnEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnEditTitle == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ProfileIncludeSettingsProfileBinding((LinearLayout) rootView, btnEdit, btnEditTitle,
          txtDescription, txtTitle);
    }
    // Reached only through a break. The message names the first missing view's resource, because
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
