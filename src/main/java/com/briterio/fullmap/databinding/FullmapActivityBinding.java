/*
 * Binds the views of the full-map activity layout to typed fields. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by id and either returns a binding
 * holding all seven of them or throws, naming the first id it could not find. Every field is final
 * and set once in the private constructor, so a binding exists only when every lookup succeeded
 * and the root is a FrameLayout.
 */
package com.briterio.fullmap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveRadioButton;

import com.briterio.fullmap.R;

public final class FullmapActivityBinding implements ViewBinding {
  /**
   * The root view that inflate or bind received. getRoot returns it, and bind casts it to
   * FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAdvancedFilter;

  @NonNull
  public final ImageView btnShowAsList;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NoveRadioButton radioHeatMap;

  @NonNull
  public final NoveRadioButton radioMap;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that instances come only from bind, after every lookup has returned a view.
   */
  private FullmapActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdvancedFilter,
      @NonNull ImageView btnShowAsList, @NonNull FrameLayout fragmentContainer,
      @NonNull RadioGroup radioGroup, @NonNull NoveRadioButton radioHeatMap,
      @NonNull NoveRadioButton radioMap, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAdvancedFilter = btnAdvancedFilter;
    this.btnShowAsList = btnShowAsList;
    this.fragmentContainer = fragmentContainer;
    this.radioGroup = radioGroup;
    this.radioHeatMap = radioHeatMap;
    this.radioMap = radioMap;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullmapActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. This way a parent still supplies
    // layout params, but the call returns the layout root instead of the parent, which is then
    // added by hand. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fullmap_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullmapActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id names the
    // view that was missing. For example, with no btn_show_as_list, id is still
    // R.id.btn_show_as_list and the message ends with a resource name of the form
    // package:id/btn_show_as_list.
    missingId: {
      id = R.id.btn_advanced_filter;
      ImageView btnAdvancedFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedFilter == null) {
        break missingId;
      }

      id = R.id.btn_show_as_list;
      ImageView btnShowAsList = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAsList == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioHeatMap;
      NoveRadioButton radioHeatMap = ViewBindings.findChildViewById(rootView, id);
      if (radioHeatMap == null) {
        break missingId;
      }

      id = R.id.radioMap;
      NoveRadioButton radioMap = ViewBindings.findChildViewById(rootView, id);
      if (radioMap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FullmapActivityBinding((FrameLayout) rootView, btnAdvancedFilter, btnShowAsList,
          fragmentContainer, radioGroup, radioHeatMap, radioMap, toolbar);
    }
    // Reached only through a break, since the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
