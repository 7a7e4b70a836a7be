/*
 * Binds the views of one badge cell. bind finds the thumbnail, completed label, description and
 * title under the root, which must be a LinearLayout, and wraps them in one object; the first view
 * it cannot find aborts the binding with that view's resource name.
 */
package com.briterio.gamification.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.gamification.R;

/**
 * View binding for the gamification_li_badge layout: one badge cell.
 */
public final class GamificationLiBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final TextView txtCompleted;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private GamificationLiBadgeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgThumb,
      @NonNull TextView txtCompleted, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgThumb = imgThumb;
    this.txtCompleted = txtCompleted;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationLiBadgeBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up, so the error message can name the missing view.
    int id;
    // Any break skips the return and goes to the exception; the binding is built only when all
    // four views exist.
    missingId: {
      id = R.id.imgThumb;
      ImageView imgThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgThumb == null) {
        break missingId;
      }

      id = R.id.txtCompleted;
      TextView txtCompleted = ViewBindings.findChildViewById(rootView, id);
      if (txtCompleted == null) {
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

      // The cast fails unless the cell's root is a LinearLayout.
      return new GamificationLiBadgeBinding((LinearLayout) rootView, imgThumb, txtCompleted,
          txtDescription, txtTitle);
    }
    // getResourceName turns the id into its full package:type/entry name for the message, such as
    // the one for txtCompleted when the cell lacks that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
