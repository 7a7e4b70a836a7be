/*
 * Looks up the detail layout's six children from an inflated root in this order: btnOpenLink,
 * imgNotification, toolbarLayout, txtBody, txtDate, txtTitle. The binding is built only when all
 * six exist; otherwise it throws for the first one missing.
 */
package com.briterio.notificationcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.databinding.BaseViewToolbarBinding;
import com.briterio.notificationcenter.R;

/**
 * Binding for the notification detail screen: the toolbar include, the texts, the image and the
 * link button.
 */
public final class NotificationcenterFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOpenLink;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final BaseViewToolbarBinding toolbarLayout;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  private NotificationcenterFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOpenLink, @NonNull ImageView imgNotification,
      @NonNull BaseViewToolbarBinding toolbarLayout, @NonNull TextView txtBody,
      @NonNull TextView txtDate, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOpenLink = btnOpenLink;
    this.imgNotification = imgNotification;
    this.toolbarLayout = toolbarLayout;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationcenterFragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so a break leaves it on the failing view. If
    // imgNotification and txtDate are both absent, the error names imgNotification, because the
    // search stops there.
    missingId: {
      id = R.id.btnOpenLink;
      TextView btnOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLink == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The included toolbar is found as a plain View and wrapped by BaseViewToolbarBinding, whose
      // own bind checks the include's children.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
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

      // The root is cast to ConstraintLayout only after all six lookups succeed, so a wrong root
      // type fails here and not earlier.
      return new NotificationcenterFragmentDetailBinding((ConstraintLayout) rootView, btnOpenLink,
          imgNotification, BaseViewToolbarBinding.bind(toolbarLayout), txtBody, txtDate, txtTitle);
    }
    // getResourceName gives the full package:id/name form, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
