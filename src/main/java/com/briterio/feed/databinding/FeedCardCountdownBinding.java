/*
 * Binds the feed_card_countdown layout, whose FrameLayout root is also exposed as cardContainer,
 * to fifteen public view fields, fourteen of them found by id below the root. Among them are four
 * label TextViews and four value TextViews next to a title, a background image, a border view and
 * the containers. The inflate overloads create the tree and call bind, which checks every child in
 * a fixed order, throws a NullPointerException naming the first absent id, or otherwise builds the
 * binding.
 */
package com.briterio.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardCountdownBinding implements ViewBinding {
  /**
   * The same instance as cardContainer, because bind passes the root in for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: findChildViewById only searches below the root, so bind takes the root
   * itself for this field.
   */
  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final LinearLayout containerSeconds;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View foregroundBorder;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView labelDays;

  @NonNull
  public final TextView labelHours;

  @NonNull
  public final TextView labelMinutes;

  @NonNull
  public final TextView labelSeconds;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView valueDays;

  @NonNull
  public final TextView valueHours;

  @NonNull
  public final TextView valueMinutes;

  @NonNull
  public final TextView valueSeconds;

  private FeedCardCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardContainer, @NonNull LinearLayout cardContent,
      @NonNull LinearLayout containerSeconds, @NonNull FrameLayout content,
      @NonNull View foregroundBorder, @NonNull ImageView imgBg, @NonNull TextView labelDays,
      @NonNull TextView labelHours, @NonNull TextView labelMinutes, @NonNull TextView labelSeconds,
      @NonNull TextView txtTitle, @NonNull TextView valueDays, @NonNull TextView valueHours,
      @NonNull TextView valueMinutes, @NonNull TextView valueSeconds) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardContent = cardContent;
    this.containerSeconds = containerSeconds;
    this.content = content;
    this.foregroundBorder = foregroundBorder;
    this.imgBg = imgBg;
    this.labelDays = labelDays;
    this.labelHours = labelHours;
    this.labelMinutes = labelMinutes;
    this.labelSeconds = labelSeconds;
    this.txtTitle = txtTitle;
    this.valueDays = valueDays;
    this.valueHours = valueHours;
    this.valueMinutes = valueMinutes;
    this.valueSeconds = valueSeconds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams to the inflater; when attachToParent is true the root is
   * added by addView, so that case needs a non-null parent.
   */
  @NonNull
  public static FeedCardCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_card_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which absence is reported; if label_hours and value_days were both
   * absent, the message would name label_hours, since it is checked first.
   */
  @NonNull
  public static FeedCardCountdownBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id still set, so the error can name it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child could be reported.
      FrameLayout cardContainer = (FrameLayout) rootView;

      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.container_seconds;
      LinearLayout containerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (containerSeconds == null) {
        break missingId;
      }

      // This id comes from the Android framework's R class, not this module's, so the layout must
      // tag that FrameLayout with the platform content id.
      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.foregroundBorder;
      View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
      if (foregroundBorder == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.label_days;
      TextView labelDays = ViewBindings.findChildViewById(rootView, id);
      if (labelDays == null) {
        break missingId;
      }

      id = R.id.label_hours;
      TextView labelHours = ViewBindings.findChildViewById(rootView, id);
      if (labelHours == null) {
        break missingId;
      }

      id = R.id.label_minutes;
      TextView labelMinutes = ViewBindings.findChildViewById(rootView, id);
      if (labelMinutes == null) {
        break missingId;
      }

      id = R.id.label_seconds;
      TextView labelSeconds = ViewBindings.findChildViewById(rootView, id);
      if (labelSeconds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.value_days;
      TextView valueDays = ViewBindings.findChildViewById(rootView, id);
      if (valueDays == null) {
        break missingId;
      }

      id = R.id.value_hours;
      TextView valueHours = ViewBindings.findChildViewById(rootView, id);
      if (valueHours == null) {
        break missingId;
      }

      id = R.id.value_minutes;
      TextView valueMinutes = ViewBindings.findChildViewById(rootView, id);
      if (valueMinutes == null) {
        break missingId;
      }

      id = R.id.value_seconds;
      TextView valueSeconds = ViewBindings.findChildViewById(rootView, id);
      if (valueSeconds == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as cardContainer, so getRoot() and the
      // cardContainer field return one object.
      return new FeedCardCountdownBinding((FrameLayout) rootView, cardContainer, cardContent,
          containerSeconds, content, foregroundBorder, imgBg, labelDays, labelHours, labelMinutes,
          labelSeconds, txtTitle, valueDays, valueHours, valueMinutes, valueSeconds);
    }
    // Only reached through a break, with id still holding the failed lookup; the full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
