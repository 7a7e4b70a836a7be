/*
 * Gives typed access to the child views of the feed widget artist layout, whose root is a
 * FeedWidgetArtistView. Both inflate methods inflate that layout and pass its root to bind, which
 * searches the root's descendants for seven ids in a fixed order. Either all are found and wrapped
 * in a new binding, or bind throws naming the first missing id. The root is cast to
 * FeedWidgetArtistView only after every lookup has succeeded.
 */
package com.briterio.performers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.R;
import com.briterio.performers.view.FavoritePerformanceButton;
import com.briterio.performers.view.FeedWidgetArtistView;

public final class PerformersViewFeedwidgetArtistBinding implements ViewBinding {
  @NonNull
  private final FeedWidgetArtistView rootView;

  @NonNull
  public final FavoritePerformanceButton btnBookmark;

  /**
   * Together with cardsScheduleTagNow, a FrameLayout; because the two share a type, swapping them
   * at the constructor call would compile and bind each field to the other view.
   */
  @NonNull
  public final FrameLayout cardsScheduleTagNext;

  @NonNull
  public final FrameLayout cardsScheduleTagNow;

  @NonNull
  public final ImageView imgArtist;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtStage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances exist only through bind, which calls this after all seven lookups
   * returned non-null views.
   */
  private PerformersViewFeedwidgetArtistBinding(@NonNull FeedWidgetArtistView rootView,
      @NonNull FavoritePerformanceButton btnBookmark,
      @NonNull FrameLayout cardsScheduleTagNext, @NonNull FrameLayout cardsScheduleTagNow,
      @NonNull ImageView imgArtist, @NonNull TextView txtInfo, @NonNull TextView txtStage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.cardsScheduleTagNext = cardsScheduleTagNext;
    this.cardsScheduleTagNow = cardsScheduleTagNow;
    this.imgArtist = imgArtist;
    this.txtInfo = txtInfo;
    this.txtStage = txtStage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FeedWidgetArtistView getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformersViewFeedwidgetArtistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformersViewFeedwidgetArtistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards; parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.performers_view_feedwidget_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformersViewFeedwidgetArtistBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching, so breaking out of this block leaves id set to the
    // missing view's id. With btn_bookmark found but cards_schedule_tag_next absent, the exception
    // names cards_schedule_tag_next.
    missingId: {
      id = R.id.btn_bookmark;
      FavoritePerformanceButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.cards_schedule_tag_next;
      FrameLayout cardsScheduleTagNext = ViewBindings.findChildViewById(rootView, id);
      if (cardsScheduleTagNext == null) {
        break missingId;
      }

      id = R.id.cards_schedule_tag_now;
      FrameLayout cardsScheduleTagNow = ViewBindings.findChildViewById(rootView, id);
      if (cardsScheduleTagNow == null) {
        break missingId;
      }

      // img_artist, txt_info, txt_stage and txt_title are the same R.id values used in the list
      // item layout, but each search is scoped to this root's descendants, so the two layouts
      // cannot interfere.
      id = R.id.img_artist;
      ImageView imgArtist = ViewBindings.findChildViewById(rootView, id);
      if (imgArtist == null) {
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

      // The cast comes after all lookups, so a root of the wrong class surfaces as
      // ClassCastException only when every child is present.
      return new PerformersViewFeedwidgetArtistBinding((FeedWidgetArtistView) rootView, btnBookmark,
          cardsScheduleTagNext, cardsScheduleTagNow, imgArtist, txtInfo, txtStage, txtTitle);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
