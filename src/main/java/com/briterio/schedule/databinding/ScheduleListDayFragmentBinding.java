/*
 * Binds the per-day list layout: a FrameLayout root with an empty-state block (title, body,
 * container) and the RecyclerView that shows the day's lineup. bind finds the four children in a
 * fixed order and builds the binding only when all are present. Otherwise it throws, naming the
 * first missing id. Both inflate overloads end in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.schedule.R;

/**
 * A view-binding class for the layout 'schedule_list_day_fragment.xml'.
 */
@SuppressWarnings("unused")
public final class ScheduleListDayFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to FrameLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout         rootView;

    @NonNull
    public  final TextView            emptyBody;

    @NonNull
    public  final LinearLayout        emptyContainer;

    @NonNull
    public  final TextView            emptyTitle;

    @NonNull
    public  final RecyclerView        lineupView;


    /**
     * Private so instances come only from bind, after all four children were found.
     */
    private ScheduleListDayFragmentBinding(

            @NonNull final FrameLayout         rootView,
            @NonNull final TextView            emptyBody,
            @NonNull final LinearLayout        emptyContainer,
            @NonNull final TextView            emptyTitle,
            @NonNull final RecyclerView        lineupView
    ) {
        this.rootView = rootView;
        this.emptyBody = emptyBody;
        this.emptyContainer = emptyContainer;
        this.emptyTitle = emptyTitle;
        this.lineupView = lineupView;
    }


    @NonNull
    @Override
    @SuppressWarnings("NullableProblems")
    public FrameLayout getRoot() {
        //noinspection ConstantConditions
        return rootView;
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleListDayFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // No container means the root has no parent layout params until the caller adds it.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleListDayFragmentBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // Attachment happens only through addView below; a null container with attachToContainer
        // true throws NullPointerException there.
        final View rootView = layoutInflater.inflate(R.layout.schedule_list_day_fragment, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static ScheduleListDayFragmentBinding bind(@NonNull final View rootView)  {

        // Keeps the id of the current lookup so the error message names the one that failed.
        int viewID;


        // Uses the underscored ids empty_body and empty_title, not the emptyBody and emptyTitle
        // ids the schedule fragment layout uses.
        viewID = R.id.empty_body;
        final TextView emptyBody = ViewBindings.findChildViewById(rootView, viewID);

        if (emptyBody != null) {

            viewID = R.id.empty_container;
            final LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, viewID);

            if (emptyContainer != null) {

                viewID = R.id.empty_title;
                final TextView emptyTitle = ViewBindings.findChildViewById(rootView, viewID);

                if (emptyTitle != null) {

                    viewID = R.id.lineup_view;
                    final RecyclerView lineupView = ViewBindings.findChildViewById(rootView, viewID);

                    // The binding is built only when this last of the four lookups also succeeds.
                    if (lineupView != null) {


                        return(new ScheduleListDayFragmentBinding(

                               (FrameLayout) rootView,
                               emptyBody,
                               emptyContainer,
                               emptyTitle,
                               lineupView
                       ));
                    }
                }
            }
        }


        // Example: a missing lineup_view leaves viewID at R.id.lineup_view, and that resource name
        // is reported.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
