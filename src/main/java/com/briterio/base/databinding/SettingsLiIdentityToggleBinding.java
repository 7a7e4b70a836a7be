/*
 * Binds the settings_li_identity_toggle row, whose root is an IdentityProviderToggleLayout, and
 * exposes its switch, separator, title and description. bind resolves the four children in order
 * and reports the first absent one by resource name. Only then does it cast the root, so getRoot
 * returns the custom layout type and callers need no cast.
 */
package com.briterio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.R;
import com.briterio.identityprovider.view.IdentityProviderToggleLayout;

public final class SettingsLiIdentityToggleBinding implements ViewBinding {
  @NonNull
  private final IdentityProviderToggleLayout rootView;

  @NonNull
  public final SwitchCompat btnToggle;

  /**
   * Typed as plain View, so only generic View operations such as visibility are available through
   * this field.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private SettingsLiIdentityToggleBinding(@NonNull IdentityProviderToggleLayout rootView,
      @NonNull SwitchCompat btnToggle, @NonNull View separator, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
    this.separator = separator;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public IdentityProviderToggleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLiIdentityToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLiIdentityToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind receives the layout root itself;
    // attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.settings_li_identity_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLiIdentityToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btnToggle, separator, txtDescription, txtTitle, and id is reassigned before each
    // one, so a row missing both texts reports txtDescription.
    missingId: {
      id = R.id.btnToggle;
      SwitchCompat btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      return new SettingsLiIdentityToggleBinding((IdentityProviderToggleLayout) rootView, btnToggle,
          separator, txtDescription, txtTitle);
    }
    // Resolves the id to its resource name and throws NullPointerException, so a layout that lacks
    // a required view fails at bind time rather than later when the field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
