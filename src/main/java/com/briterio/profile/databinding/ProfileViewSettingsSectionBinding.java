/*
 * Binds a settings section layout whose root LinearLayout is itself the section container, with a
 * header frame, a title text, a separator and an inner container for the section's items. The
 * inflate overloads only create the root and call bind. bind resolves four children by ID and
 * reuses the root for the fifth field.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.profile.R;

public final class ProfileViewSettingsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * This is the same object that getRoot returns, so changes through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final LinearLayout sectionItemContainer;

  /**
   * Typed as plain View, so any view class with this ID is accepted without a cast failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtSectionTitle;

  private ProfileViewSettingsSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull LinearLayout sectionContainer,
      @NonNull LinearLayout sectionItemContainer, @NonNull View separator,
      @NonNull TextView txtSectionTitle) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.sectionContainer = sectionContainer;
    this.sectionItemContainer = sectionItemContainer;
    this.separator = separator;
    this.txtSectionTitle = txtSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. Attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_view_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewSettingsSectionBinding bind(@NonNull View rootView) {
    // id tracks the ID being searched for, so the exception names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // No lookup is needed because the root is the section container. The cast throws
      // ClassCastException right away if the root is not a LinearLayout, before the remaining
      // lookups run.
      LinearLayout sectionContainer = (LinearLayout) rootView;

      id = R.id.section_item_container;
      LinearLayout sectionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionItemContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtSectionTitle;
      TextView txtSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionTitle == null) {
        break missingId;
      }

      // rootView and sectionContainer are the same instance, passed in as two arguments.
      return new ProfileViewSettingsSectionBinding((LinearLayout) rootView, headerContainer,
          sectionContainer, sectionItemContainer, separator, txtSectionTitle);
    }
    // getResourceName turns the missing numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
