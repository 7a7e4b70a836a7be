/*
 * Binds the views of one stages_li_item row to typed final fields: a content container, a stage
 * image and title and capacity text. inflate inflates the row and passes its root to bind, and
 * bind can also be called on a row that is already inflated. Each child is looked up by id, and
 * the first missing one raises a NullPointerException naming it. The root must be a
 * StagesListItemView, which getRoot returns with that type.
 */
package com.briterio.stages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveImageView;

import com.briterio.stages.R;
import com.briterio.stages.view.StagesListItemView;

public final class StagesLiItemBinding implements ViewBinding {
  /**
   * Typed as StagesListItemView, so getRoot returns it without a cast by the caller.
   */
  @NonNull
  private final StagesListItemView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NoveImageView imgStage;

  @NonNull
  public final TextView txtCapacity;

  @NonNull
  public final TextView txtTitle;

  private StagesLiItemBinding(@NonNull StagesListItemView rootView,
      @NonNull LinearLayout contentContainer, @NonNull NoveImageView imgStage,
      @NonNull TextView txtCapacity, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.imgStage = imgStage;
    this.txtCapacity = txtCapacity;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public StagesListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static StagesLiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StagesLiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root, not the parent, is returned. Attaching happens only
    // through the explicit addView.
    View root = inflater.inflate(R.layout.stages_li_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StagesLiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imgStage;
      NoveImageView imgStage = ViewBindings.findChildViewById(rootView, id);
      if (imgStage == null) {
        break missingId;
      }

      // The txtCapacity field is filled from the txt_capacity id, not from the txtCapacity id.
      // Changing the row's id requires changing this constant.
      id = R.id.txt_capacity;
      TextView txtCapacity = ViewBindings.findChildViewById(rootView, id);
      if (txtCapacity == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a StagesListItemView. It runs
      // only after all four lookups succeed.
      return new StagesLiItemBinding((StagesListItemView) rootView, contentContainer, imgStage,
          txtCapacity, txtTitle);
    }
    // id still holds the failed lookup. For example, a row without txtTitle produces a message
    // ending with R.id.txtTitle's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
