/*
 * Binds the schedule list screen: a FrameLayout root with a day selector, a FrameLayout container
 * for the list, a sponsor banner, and a toolbar with a content row. Unlike the grid screen binding
 * it holds no nested binding; the list container is exposed as a plain FrameLayout. bind finds the
 * five children in order and returns a binding only if all of them exist. Otherwise it throws,
 * naming the first missing id.
 */
package com.briterio.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.base.view.DaySelectorView;
import com.briterio.schedule.R;
import com.briterio.sponsors.view.SponsorBannerView;

/**
 * A view-binding class for the layout 'schedule_list_fragment.xml'.
 */
@SuppressWarnings("unused")
public final class ScheduleListFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind casts the root to FrameLayout, so a different root type throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout               rootView;

    @NonNull
    public  final DaySelectorView           dayselector;

    /**
     * A separate FrameLayout from the root, found under R.id.schedule_list_container.
     */
    @NonNull
    public  final FrameLayout               scheduleListContainer;

    @NonNull
    public  final SponsorBannerView         sponsorBannerView;

    @NonNull
    public  final Toolbar                   toolbar;

    /**
     * Found via R.id.toolbarContent; this layout's toolbar is bound through that row, while the
     * schedule fragment layout binds a txt_toolbar_title instead.
     */
    @NonNull
    public  final LinearLayout              toolbarContent;


    /**
     * Private so only bind creates instances, once every child is known to be non-null.
     */
    private ScheduleListFragmentBinding(

            @NonNull final FrameLayout               rootView,
            @NonNull final DaySelectorView           dayselector,
            @NonNull final FrameLayout               scheduleListContainer,
            @NonNull final SponsorBannerView         sponsorBannerView,
            @NonNull final Toolbar                   toolbar,
            @NonNull final LinearLayout              toolbarContent
    ) {
        this.rootView = rootView;
        this.dayselector = dayselector;
        this.scheduleListContainer = scheduleListContainer;
        this.sponsorBannerView = sponsorBannerView;
        this.toolbar = toolbar;
        this.toolbarContent = toolbarContent;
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
    public static ScheduleListFragmentBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // The root returned here has no parent layout params until the caller adds it.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleListFragmentBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // The inflater never attaches; a non-null container only provides layout params, and
        // addView throws NullPointerException if asked to attach to a null container.
        final View rootView = layoutInflater.inflate(R.layout.schedule_list_fragment, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static ScheduleListFragmentBinding bind(@NonNull final View rootView)  {

        // Holds the id being searched so the failure path can name it.
        int viewID;


        viewID = R.id.dayselector;
        final DaySelectorView dayselector = ViewBindings.findChildViewById(rootView, viewID);

        if (dayselector != null) {

            viewID = R.id.schedule_list_container;
            final FrameLayout scheduleListContainer = ViewBindings.findChildViewById(rootView, viewID);

            if (scheduleListContainer != null) {

                viewID = R.id.sponsorBannerView;
                final SponsorBannerView sponsorBannerView = ViewBindings.findChildViewById(rootView, viewID);

                if (sponsorBannerView != null) {

                    viewID = R.id.toolbar;
                    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewID);

                    if (toolbar != null) {

                        viewID = R.id.toolbarContent;
                        final LinearLayout toolbarContent = ViewBindings.findChildViewById(rootView, viewID);

                        // Reaching this check means the four earlier lookups all succeeded.
                        if (toolbarContent != null) {


                            return(new ScheduleListFragmentBinding(

                                   (FrameLayout) rootView,
                                   dayselector,
                                   scheduleListContainer,
                                   sponsorBannerView,
                                   toolbar,
                                   toolbarContent
                           ));
                        }
                    }
                }
            }
        }


        // Example: if toolbar is present but toolbarContent is missing, viewID is
        // R.id.toolbarContent and its resource name goes into the message.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
