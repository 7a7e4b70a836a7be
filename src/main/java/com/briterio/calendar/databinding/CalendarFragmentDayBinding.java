/*
 * Gives typed access to the views of the calendar day layout: a filter area, the lineup view, and
 * an empty-state block with a title and a body. inflate builds the layout and passes its root to
 * bind. bind looks up the seven child ids in turn and constructs the instance only when every one
 * resolves. The first id that is not found stops the lookups with an exception naming it, and
 * getRoot returns the ConstraintLayout that bind received.
 */
package com.briterio.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.calendar.R;
import com.briterio.calendar.view.CalendarFilterView;
import com.briterio.calendar.view.CalendarLineupView;

public final class CalendarFragmentDayBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgFilterView;

  @NonNull
  public final TextView emptyBody;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final CalendarFilterView filterView;

  @NonNull
  public final CalendarLineupView lineupView;

  @NonNull
  public final View selectedCircleView;

  private CalendarFragmentDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgFilterView, @NonNull TextView emptyBody,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyTitle,
      @NonNull CalendarFilterView filterView, @NonNull CalendarLineupView lineupView,
      @NonNull View selectedCircleView) {
    this.rootView = rootView;
    this.bgFilterView = bgFilterView;
    this.emptyBody = emptyBody;
    this.emptyContainer = emptyContainer;
    this.emptyTitle = emptyTitle;
    this.filterView = filterView;
    this.lineupView = lineupView;
    this.selectedCircleView = selectedCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout parameters for the root.
    View root = inflater.inflate(R.layout.calendar_fragment_day, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentDayBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the null test, so a break leaves id on the failing view; with
    // bgFilterView, emptyBody and empty_container found but emptyTitle absent, the message names
    // emptyTitle.
    missingId: {
      id = R.id.bgFilterView;
      View bgFilterView = ViewBindings.findChildViewById(rootView, id);
      if (bgFilterView == null) {
        break missingId;
      }

      id = R.id.emptyBody;
      TextView emptyBody = ViewBindings.findChildViewById(rootView, id);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.filterView;
      // The result type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-id path.
      CalendarFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.lineup_view;
      CalendarLineupView lineupView = ViewBindings.findChildViewById(rootView, id);
      if (lineupView == null) {
        break missingId;
      }

      id = R.id.selectedCircleView;
      View selectedCircleView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCircleView == null) {
        break missingId;
      }

      // The root cast runs only after every child has resolved, so a missing child is reported
      // before a wrong root type.
      return new CalendarFragmentDayBinding((ConstraintLayout) rootView, bgFilterView, emptyBody,
          emptyContainer, emptyTitle, filterView, lineupView, selectedCircleView);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
