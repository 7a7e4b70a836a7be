/*
 * Binds the child views of the vertical performance layout, whose root is a PerformanceView, to
 * typed fields. inflate inflates without attaching, adds the root to the parent only when
 * requested, and hands it to bind. bind resolves four required children by ID, in the order the
 * constructor takes them. The first one it cannot find is named in a NullPointerException.
 */
package com.briterio.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.schedule.R;
import com.briterio.schedule.view.PerformanceView;

/**
 * The same IDs as the horizontal binding map to different view types here, for example
 * bg_container is a LinearLayout and view_container a FrameLayout, so the two bindings cannot be
 * swapped for one layout.
 */
public final class ScheduleViewPerformanceVerticalBinding implements ViewBinding {
  @NonNull
  private final PerformanceView rootView;

  @NonNull
  public final LinearLayout bgContainer;

  @NonNull
  public final TextView txtInfo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final FrameLayout viewContainer;

  private ScheduleViewPerformanceVerticalBinding(@NonNull PerformanceView rootView,
      @NonNull LinearLayout bgContainer, @NonNull TextView txtInfo, @NonNull TextView txtTitle,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.bgContainer = bgContainer;
    this.txtInfo = txtInfo;
    this.txtTitle = txtTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public PerformanceView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleViewPerformanceVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleViewPerformanceVerticalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView makes the method return a binding over the
    // inflated root in both cases; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.schedule_view_performance_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleViewPerformanceVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block leaves id at the missing view's ID, which the code after the block
    // turns into an error message.
    missingId: {
      id = R.id.bg_container;
      LinearLayout bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The cast fails if the bound root is not a PerformanceView, even when all four children
      // were found.
      return new ScheduleViewPerformanceVerticalBinding((PerformanceView) rootView, bgContainer,
          txtInfo, txtTitle, viewContainer);
    }
    // The numeric ID is resolved to its resource name so the message identifies which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
