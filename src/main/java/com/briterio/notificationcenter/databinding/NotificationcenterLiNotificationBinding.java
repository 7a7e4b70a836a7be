/*
 * Wraps one notification list-item view so callers get typed references to its guidelines, image
 * views and text views instead of looking them up by id. Both inflate overloads inflate the
 * list-item layout and pass the result to bind, which finds every required child in a fixed order
 * and builds the binding only if all ten exist. The layout's root must be a
 * PushNotificationListItem, which getRoot returns.
 */
package com.briterio.notificationcenter.databinding;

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

import com.briterio.notificationcenter.R;
import com.briterio.notificationcenter.view.PushNotificationListItem;

public final class NotificationcenterLiNotificationBinding implements ViewBinding {
  /**
   * Held only so getRoot can return it; the public fields are the children found inside it.
   */
  @NonNull
  private final PushNotificationListItem rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgUnreadIndicatorBody;

  @NonNull
  public final ImageView imgUnreadIndicatorTitle;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only caller, and only after every lookup has returned non-null.
   */
  private NotificationcenterLiNotificationBinding(@NonNull PushNotificationListItem rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ImageView imgNotification, @NonNull ImageView imgUnreadIndicatorBody,
      @NonNull ImageView imgUnreadIndicatorTitle, @NonNull TextView txtBody,
      @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.imgNotification = imgNotification;
    this.imgUnreadIndicatorBody = imgUnreadIndicatorBody;
    this.imgUnreadIndicatorTitle = imgUnreadIndicatorTitle;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public PushNotificationListItem getRoot() {
    return rootView;
  }

  /**
   * The view is inflated with no parent and not attached, so it gets no layout params from a
   * parent.
   */
  @NonNull
  public static NotificationcenterLiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static NotificationcenterLiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while parent still supplies its
    // layout params; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.notificationcenter_li_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child that is missing, rather than
   * returning a partly filled binding.
   */
  @NonNull
  public static NotificationcenterLiNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the error
    // code with id still set to the id that failed.
    missingId: {
      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imgUnreadIndicatorBody;
      ImageView imgUnreadIndicatorBody = ViewBindings.findChildViewById(rootView, id);
      if (imgUnreadIndicatorBody == null) {
        break missingId;
      }

      id = R.id.imgUnreadIndicatorTitle;
      ImageView imgUnreadIndicatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgUnreadIndicatorTitle == null) {
        break missingId;
      }

      id = R.id.txtBody;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a PushNotificationListItem, even
      // when all children were found.
      return new NotificationcenterLiNotificationBinding((PushNotificationListItem) rootView,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imgNotification,
          imgUnreadIndicatorBody, imgUnreadIndicatorTitle, txtBody, txtDate, txtTitle);
    }
    // id holds the first id that failed in lookup order; for example, if only txtDate is missing,
    // the message names the txtDate resource in Android's "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
