/*
 * Wraps the inflated user-pin card so callers get typed references to its delete, rename and share
 * controls, image and texts. bind casts the root to UserPoiView and looks up the nine children by
 * id through find. It then hands them to the private constructor, so getRoot returns the custom
 * view without a further cast. A binding is either fully populated or never created.
 */
package com.briterio.fullmap.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.fullmap.R;
import com.briterio.fullmap.view.UserPoiView;

/**
 * Binds fullmap_fragment_include_userpoiview, whose root is a UserPoiView: the card of a user pin
 * with its delete, rename and share buttons.
 */
public final class FullmapFragmentIncludeUserpoiviewBinding implements ViewBinding {
  @NonNull
  private final UserPoiView rootView;

  @NonNull
  public final ViewGroup btnDeleteContainer;

  @NonNull
  public final TextView btnDeleteTxt;

  @NonNull
  public final ViewGroup btnRenameContainer;

  @NonNull
  public final TextView btnRenameTxt;

  @NonNull
  public final View btnShare;

  @NonNull
  public final View imgContainer;

  @NonNull
  public final ImageView imgPoi;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtName;

  private FullmapFragmentIncludeUserpoiviewBinding(@NonNull UserPoiView rootView,
      @NonNull ViewGroup btnDeleteContainer, @NonNull TextView btnDeleteTxt,
      @NonNull ViewGroup btnRenameContainer, @NonNull TextView btnRenameTxt, @NonNull View btnShare,
      @NonNull View imgContainer, @NonNull ImageView imgPoi, @NonNull TextView txtBody,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnDeleteContainer = btnDeleteContainer;
    this.btnDeleteTxt = btnDeleteTxt;
    this.btnRenameContainer = btnRenameContainer;
    this.btnRenameTxt = btnRenameTxt;
    this.btnShare = btnShare;
    this.imgContainer = imgContainer;
    this.imgPoi = imgPoi;
    this.txtBody = txtBody;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public UserPoiView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullmapFragmentIncludeUserpoiviewBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the UserPoiView cast runs first. A root of
    // another type fails with ClassCastException before any lookup. After that, the first id in
    // argument order that is not found is the one reported.
    return new FullmapFragmentIncludeUserpoiviewBinding((UserPoiView) rootView,
        find(rootView, R.id.btnDeleteContainer), find(rootView, R.id.btnDeleteTxt),
        find(rootView, R.id.btnRenameContainer), find(rootView, R.id.btnRenameTxt),
        find(rootView, R.id.btnShare), find(rootView, R.id.img_container),
        find(rootView, R.id.img_poi), find(rootView, R.id.txtBody), find(rootView, R.id.txtName));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
