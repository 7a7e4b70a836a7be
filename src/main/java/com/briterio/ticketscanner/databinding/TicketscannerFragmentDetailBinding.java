/*
 * Binds the ticketscanner_fragment_detail layout, with a FrameLayout root, to ten child views, of
 * which only four are required: animatedLineBorder, imgBarcode, txtBarcode and txtCurrentDateTime.
 * The other six are looked up without any check and may be null in the finished binding. inflate
 * builds the tree and passes it to bind. bind throws a NullPointerException naming the first
 * required id that is absent.
 */
package com.briterio.ticketscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.ticketscanner.R;
import com.briterio.ticketscanner.view.AnimatedBorderImageView;

public final class TicketscannerFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimatedBorderImageView animatedLineBorder;

  @Nullable
  public final LinearLayout barcodeContainer;

  @Nullable
  public final LinearLayout dashedSeparatorView;

  @Nullable
  public final EditText editDescription;

  @Nullable
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgBarcode;

  @Nullable
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView txtBarcode;

  @NonNull
  public final TextView txtCurrentDateTime;

  @Nullable
  public final TextView txtDescriptionTitle;

  /**
   * Private; bind passes the six optional views exactly as found, null included.
   */
  private TicketscannerFragmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AnimatedBorderImageView animatedLineBorder,
      @Nullable LinearLayout barcodeContainer, @Nullable LinearLayout dashedSeparatorView,
      @Nullable EditText editDescription, @Nullable ImageView imgBanner,
      @NonNull ImageView imgBarcode, @Nullable LinearLayout infoContainer,
      @NonNull TextView txtBarcode, @NonNull TextView txtCurrentDateTime,
      @Nullable TextView txtDescriptionTitle) {
    this.rootView = rootView;
    this.animatedLineBorder = animatedLineBorder;
    this.barcodeContainer = barcodeContainer;
    this.dashedSeparatorView = dashedSeparatorView;
    this.editDescription = editDescription;
    this.imgBanner = imgBanner;
    this.imgBarcode = imgBarcode;
    this.infoContainer = infoContainer;
    this.txtBarcode = txtBarcode;
    this.txtCurrentDateTime = txtCurrentDateTime;
    this.txtDescriptionTitle = txtDescriptionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketscannerFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketscannerFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false and then calling addView keeps attaching explicit; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ticketscanner_fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketscannerFragmentDetailBinding bind(@NonNull View rootView) {
    // Each required view that is not found breaks out with its id for the error below.
    int id;
    // Required checks run in the order animatedLineBorder, imgBarcode, txtBarcode,
    // txtCurrentDateTime, so the error names the first of these that is missing.
    missingId: {
      id = R.id.animatedLineBorder;
      AnimatedBorderImageView animatedLineBorder = ViewBindings.findChildViewById(rootView, id);
      if (animatedLineBorder == null) {
        break missingId;
      }

      // The optional lookups pass the id directly and never assign id, so id keeps pointing at the
      // last required view and a missing optional view can never trigger the error.
      LinearLayout barcodeContainer = ViewBindings.findChildViewById(rootView, R.id.barcodeContainer);

      LinearLayout dashedSeparatorView = ViewBindings.findChildViewById(rootView, R.id.dashedSeparatorView);

      EditText editDescription = ViewBindings.findChildViewById(rootView, R.id.editDescription);

      ImageView imgBanner = ViewBindings.findChildViewById(rootView, R.id.imgBanner);

      // For example, with imgBanner and infoContainer absent but imgBarcode present, the method
      // carries on and later builds the binding with those two fields set to null.
      id = R.id.imgBarcode;
      ImageView imgBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imgBarcode == null) {
        break missingId;
      }

      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, R.id.infoContainer);

      id = R.id.txtBarcode;
      TextView txtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcode == null) {
        break missingId;
      }

      id = R.id.txtCurrentDateTime;
      TextView txtCurrentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentDateTime == null) {
        break missingId;
      }

      // The last optional lookup; whatever it finds, construction follows, because every required
      // view has already passed.
      TextView txtDescriptionTitle = ViewBindings.findChildViewById(rootView, R.id.txtDescriptionTitle);

      // The root is cast only here, so a wrong root type fails with ClassCastException only after
      // the four required views were found.
      return new TicketscannerFragmentDetailBinding((FrameLayout) rootView, animatedLineBorder,
          barcodeContainer, dashedSeparatorView, editDescription, imgBanner, imgBarcode,
          infoContainer, txtBarcode, txtCurrentDateTime, txtDescriptionTitle);
    }
    // Turns the id of the first missing required view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
