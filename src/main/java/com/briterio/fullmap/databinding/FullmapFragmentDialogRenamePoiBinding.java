/*
 * Wraps the inflated rename-pin dialog so callers get typed references to its name input and its
 * two text views. bind looks up each child by id through find and hands the views to the private
 * constructor. getRoot returns the same view that bind was given.
 */
package com.briterio.fullmap.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.fullmap.R;

/**
 * Binds fullmap_fragment_dialog_rename_poi: a title, a subtitle and the name input.
 */
public final class FullmapFragmentDialogRenamePoiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  private FullmapFragmentDialogRenamePoiBinding(@NonNull View rootView, @NonNull EditText editInput,
      @NonNull TextView txtSubtitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapFragmentDialogRenamePoiBinding bind(@NonNull View rootView) {
    return new FullmapFragmentDialogRenamePoiBinding(rootView, find(rootView, R.id.editInput),
        find(rootView, R.id.txtSubtitle), find(rootView, R.id.txtTitle));
  }

  /**
   * Shared lookup for bind. It throws a NullPointerException naming the missing id, so a layout
   * that lacks one of the three views never produces a binding whose fields hold null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
