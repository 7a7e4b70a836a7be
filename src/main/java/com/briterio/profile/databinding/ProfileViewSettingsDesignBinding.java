/*
 * Binds the design settings layout: a ConstraintLayout holding three seek bars, their containers,
 * a corner radius image and a toolbar with a title text. inflate builds the view tree and hands it
 * to bind. bind resolves nine children by ID in a fixed order and creates the binding only when
 * every one is found. The binding holds no state beyond these final references, so binding the
 * same tree twice gives two objects that point at the same views.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.profile.R;

public final class ProfileViewSettingsDesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three SeekBar fields differ only by the ID they were looked up with. If two IDs are
   * swapped in the layout, each field silently gets the other slider.
   */
  @NonNull
  public final SeekBar cornerRadiusSlider;

  @NonNull
  public final LinearLayout cornerRadiusSliderContainer;

  @NonNull
  public final LinearLayout imageCornerRadiusContainer;

  @NonNull
  public final ImageView imgCornerRadius;

  @NonNull
  public final SeekBar itemImageCornerRadiusSlider;

  @NonNull
  public final SeekBar paddingSlider;

  @NonNull
  public final LinearLayout paddingSliderContainer;

  /**
   * This is the androidx Toolbar, not the platform one. The view with this ID must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NoveTextView txtToolbarTitle;

  private ProfileViewSettingsDesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar cornerRadiusSlider, @NonNull LinearLayout cornerRadiusSliderContainer,
      @NonNull LinearLayout imageCornerRadiusContainer, @NonNull ImageView imgCornerRadius,
      @NonNull SeekBar itemImageCornerRadiusSlider, @NonNull SeekBar paddingSlider,
      @NonNull LinearLayout paddingSliderContainer, @NonNull Toolbar toolbar,
      @NonNull NoveTextView txtToolbarTitle) {
    this.rootView = rootView;
    this.cornerRadiusSlider = cornerRadiusSlider;
    this.cornerRadiusSliderContainer = cornerRadiusSliderContainer;
    this.imageCornerRadiusContainer = imageCornerRadiusContainer;
    this.imgCornerRadius = imgCornerRadius;
    this.itemImageCornerRadiusSlider = itemImageCornerRadiusSlider;
    this.paddingSlider = paddingSlider;
    this.paddingSliderContainer = paddingSliderContainer;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed from the View that ViewBinding declares, so callers get the
    // ConstraintLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ProfileViewSettingsDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. Callers must add
    // it to a parent themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewSettingsDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately lets a non-null parent supply layout
    // params whatever the flag is. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.profile_view_settings_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewSettingsDesignBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so after a break id identifies exactly the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.cornerRadiusSlider;
      // findChildViewById infers its return type from the target variable. A view found under this
      // ID but of another class throws ClassCastException at the assignment instead of breaking
      // out as null.
      SeekBar cornerRadiusSlider = ViewBindings.findChildViewById(rootView, id);
      if (cornerRadiusSlider == null) {
        break missingId;
      }

      id = R.id.cornerRadiusSliderContainer;
      LinearLayout cornerRadiusSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (cornerRadiusSliderContainer == null) {
        break missingId;
      }

      id = R.id.imageCornerRadiusContainer;
      LinearLayout imageCornerRadiusContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageCornerRadiusContainer == null) {
        break missingId;
      }

      id = R.id.imgCornerRadius;
      ImageView imgCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (imgCornerRadius == null) {
        break missingId;
      }

      id = R.id.itemImageCornerRadiusSlider;
      SeekBar itemImageCornerRadiusSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemImageCornerRadiusSlider == null) {
        break missingId;
      }

      id = R.id.paddingSlider;
      SeekBar paddingSlider = ViewBindings.findChildViewById(rootView, id);
      if (paddingSlider == null) {
        break missingId;
      }

      id = R.id.paddingSliderContainer;
      LinearLayout paddingSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (paddingSliderContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The root cast runs last, after all nine children were found. A root of another class
      // throws ClassCastException rather than the missing-view error.
      return new ProfileViewSettingsDesignBinding((ConstraintLayout) rootView, cornerRadiusSlider,
          cornerRadiusSliderContainer, imageCornerRadiusContainer, imgCornerRadius,
          itemImageCornerRadiusSlider, paddingSlider, paddingSliderContainer, toolbar,
          txtToolbarTitle);
    }
    // Reached only through a break, so id is the resource ID of the first view not found.
    // getResourceName supplies its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
