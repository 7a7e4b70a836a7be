/*
 * Wraps the profile settings layout, whose root is a FrameLayout, and keeps typed references to
 * its scroll view, its settings container, its version text and a nested binding for the included
 * profile section. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * every child once and throws if any child is absent. All fields are final and are set only by the
 * private constructor, so a binding always points at the views it was built with.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.profile.R;

public final class ProfileViewSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a binding rather than a view, so callers reach the included section's children
   * through its fields.
   */
  @NonNull
  public final ProfileIncludeSettingsProfileBinding profileContainer;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final TextView txtVersionInfo;

  private ProfileViewSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileIncludeSettingsProfileBinding profileContainer,
      @NonNull ScrollView scrollview, @NonNull LinearLayout settingsContainer,
      @NonNull TextView txtVersionInfo) {
    this.rootView = rootView;
    this.profileContainer = profileContainer;
    this.scrollview = scrollview;
    this.settingsContainer = settingsContainer;
    this.txtVersionInfo = txtVersionInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent here only supplies
    // layout params and the addView below does the attaching. A true flag with a null parent fails
    // with NullPointerException at addView.
    View root = inflater.inflate(R.layout.profile_view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewSettingsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and breaks out, id still holds
    // that view's ID. The error then names the first absent view in lookup order.
    int id;
    missingId: {
      id = R.id.profileContainer;
      View profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }
      // Any failure inside the nested bind happens before the remaining lookups below run.
      ProfileIncludeSettingsProfileBinding binding_profileContainer = ProfileIncludeSettingsProfileBinding.bind(profileContainer);

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.txtVersionInfo;
      TextView txtVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionInfo == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ProfileViewSettingsBinding((FrameLayout) rootView, binding_profileContainer,
          scrollview, settingsContainer, txtVersionInfo);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
