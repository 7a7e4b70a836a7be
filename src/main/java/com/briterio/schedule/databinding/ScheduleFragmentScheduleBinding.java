/*
 * Binds the schedule screen layout: a FrameLayout root holding a day selector, an empty-state
 * block, a sponsor banner, a toolbar with its title, and an included schedule grid that gets its
 * own nested binding. Callers inflate or bind once, then reach every view through final fields.
 * bind checks the children in declaration order and hands the included grid to
 * ScheduleIncludeSchedulelayoutBinding.bind. If any id cannot be found, it throws with the name of
 * the first one.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.base.view.DaySelectorView;
import com.briterio.schedule.R;
import com.briterio.sponsors.view.SponsorBannerView;

/**
 * A view-binding class for the layout 'schedule_fragment_schedule.xml'.
 */
@SuppressWarnings("unused")
public final class ScheduleFragmentScheduleBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the given root to FrameLayout, so any other root type fails
     * with ClassCastException.
     */
    @NonNull
    private final FrameLayout                    rootView;

    @NonNull
    public  final DaySelectorView                dayselector;

    /**
     * Found via R.id.emptyBody and R.id.emptyTitle, which are different ids from the empty_body
     * and empty_title used by the list day layout, so the two empty-state blocks cannot share one
     * id set.
     */
    @NonNull
    public  final TextView                       emptyBody;

    @NonNull
    public  final LinearLayout                   emptyContainer;

    @NonNull
    public  final TextView                       emptyTitle;

    /**
     * Not a view but the nested binding of the included layout, built from the view found under
     * R.id.scheduleLayout; its getRoot gives the ScheduleLayout itself.
     */
    @NonNull
    public  final ScheduleIncludeSchedulelayoutBinding  scheduleLayout;

    @NonNull
    public  final SponsorBannerView              sponsorBannerView;

    @NonNull
    public  final Toolbar                        toolbar;

    @NonNull
    public  final NoveTextView                   txtToolbarTitle;


    /**
     * Private so only bind creates instances, and only after every view and the nested binding
     * exist.
     */
    private ScheduleFragmentScheduleBinding(

            @NonNull final FrameLayout                    rootView,
            @NonNull final DaySelectorView                dayselector,
            @NonNull final TextView                       emptyBody,
            @NonNull final LinearLayout                   emptyContainer,
            @NonNull final TextView                       emptyTitle,
            @NonNull final ScheduleIncludeSchedulelayoutBinding  scheduleLayout,
            @NonNull final SponsorBannerView              sponsorBannerView,
            @NonNull final Toolbar                        toolbar,
            @NonNull final NoveTextView                   txtToolbarTitle
    ) {
        this.rootView = rootView;
        this.dayselector = dayselector;
        this.emptyBody = emptyBody;
        this.emptyContainer = emptyContainer;
        this.emptyTitle = emptyTitle;
        this.scheduleLayout = scheduleLayout;
        this.sponsorBannerView = sponsorBannerView;
        this.toolbar = toolbar;
        this.txtToolbarTitle = txtToolbarTitle;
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
    public static ScheduleFragmentScheduleBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Without a container the root gets no parent layout params until the caller adds it
        // somewhere.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleFragmentScheduleBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // attachToRoot is always false here; a non-null container only supplies layout params, and
        // addView does the attaching, throwing NullPointerException if attachToContainer is true
        // while container is null.
        final View rootView = layoutInflater.inflate(R.layout.schedule_fragment_schedule, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static ScheduleFragmentScheduleBinding bind(@NonNull final View rootView)  {

        // Tracks the id of the current lookup so the error below names the one that failed.
        int viewID;


        viewID = R.id.dayselector;
        final DaySelectorView dayselector = ViewBindings.findChildViewById(rootView, viewID);

        if (dayselector != null) {

            viewID = R.id.emptyBody;
            final TextView emptyBody = ViewBindings.findChildViewById(rootView, viewID);

            if (emptyBody != null) {

                viewID = R.id.empty_container;
                final LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, viewID);

                if (emptyContainer != null) {

                    viewID = R.id.emptyTitle;
                    final TextView emptyTitle = ViewBindings.findChildViewById(rootView, viewID);

                    if (emptyTitle != null) {

                        viewID = R.id.scheduleLayout;
                        // The include is found by the id it carries in this layout; its own
                        // children are then resolved within that sub-tree, not against this root.
                        final View scheduleLayout_ = ViewBindings.findChildViewById(rootView, viewID);

                        if (scheduleLayout_ != null) {

                            // If the included layout lacks one of its own children, the nested
                            // bind throws its own exception naming that child, and this method's
                            // message is never reached.
                            final ScheduleIncludeSchedulelayoutBinding scheduleLayout = ScheduleIncludeSchedulelayoutBinding.bind(scheduleLayout_);

                            viewID = R.id.sponsorBannerView;
                            final SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, viewID);

                            if (sponsorBannerView != null) {

                                viewID = R.id.toolbar;
                                final Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewID);

                                if (toolbar != null) {

                                    viewID = R.id.txt_toolbar_title;
                                    final NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, viewID);

                                    if (txtToolbarTitle != null) {


                                        // Reached only when all lookups succeeded and the nested
                                        // bind returned, so every field is non-null.
                                        return(new ScheduleFragmentScheduleBinding(

                                               (FrameLayout) rootView,
                                               dayselector,
                                               emptyBody,
                                               emptyContainer,
                                               emptyTitle,
                                               scheduleLayout,
                                               sponsorBannerView,
                                               toolbar,
                                               txtToolbarTitle
                                       ));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Example: with dayselector through toolbar present but txt_toolbar_title missing, viewID
        // is R.id.txt_toolbar_title and its resource name is what the exception reports.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
