/*
 * Wraps the performance list-item layout, whose root is a PerformanceGridItemView, in an object
 * holding typed references to that root and eight child views. Both inflate overloads pass the new
 * layout to bind, which looks up each child by resource id. It builds the instance only when every
 * lookup succeeds; otherwise it throws, naming the first id not found. Callers may also call bind
 * directly on a view they inflated themselves, provided it is this layout's root.
 */
package com.briterio.lineup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.lineup.R;
import com.briterio.lineup.performance.view.PerformanceGridItemView;
import com.briterio.performers.view.FavoritePerformanceButton;

public final class LineupDayPerformanceListitemBinding implements ViewBinding {
  @NonNull
  private final PerformanceGridItemView rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself to this type instead
   * of searching for a child.
   */
  @NonNull
  public final PerformanceGridItemView artistview;

  @NonNull
  public final FavoritePerformanceButton btnFavorite;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final TextView txtTitle;

  private LineupDayPerformanceListitemBinding(@NonNull PerformanceGridItemView rootView,
      @NonNull PerformanceGridItemView artistview, @NonNull FavoritePerformanceButton btnFavorite,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView imgArtist, @NonNull View overlay, @NonNull TextView txtInfo,
      @NonNull TextView txtStage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.artistview = artistview;
    this.btnFavorite = btnFavorite;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgArtist = imgArtist;
    this.overlay = overlay;
    this.txtInfo = txtInfo;
    this.txtStage = txtStage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public PerformanceGridItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LineupDayPerformanceListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineupDayPerformanceListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs; the parent still supplies layout params. A true
    // attachToParent requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.lineup_day_performance_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineupDayPerformanceListitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id holding the first
    // missing view. For example, if btn_favorite is found but guidelineEnd is not, the exception
    // below names guidelineEnd.
    missingId: {
      // The root is the artist view, so no lookup is needed; a root of any other type makes this
      // cast throw ClassCastException before any child is searched.
      PerformanceGridItemView artistview = (PerformanceGridItemView) rootView;

      id = R.id.btn_favorite;
      FavoritePerformanceButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_stage;
      TextView txtStage = ViewBindings.findChildViewById(rootView, id);
      if (txtStage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LineupDayPerformanceListitemBinding((PerformanceGridItemView) rootView, artistview,
          btnFavorite, guidelineEnd, guidelineStart, imgArtist, overlay, txtInfo, txtStage,
          txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
