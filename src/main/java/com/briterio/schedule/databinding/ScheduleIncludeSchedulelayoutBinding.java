/*
 * Binds the schedule grid layout, whose root is a ScheduleLayout holding a zoom button, an hour
 * column, a now line, the ScheduleView itself and a stage list. It can be inflated on its own or
 * bound to a sub-tree already inflated elsewhere, as the schedule fragment binding does. bind
 * looks up five children in order and takes the root by cast. It then either returns a binding or
 * throws, naming the first missing id.
 */
package com.briterio.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.schedule.R;
import com.briterio.schedule.view.ScheduleLayout;
import com.briterio.schedule.view.ScheduleView;

/**
 * A view-binding class for the layout 'schedule_include_schedulelayout.xml'.
 */
@SuppressWarnings("unused")
public final class ScheduleIncludeSchedulelayoutBinding implements ViewBinding {

    /**
     * Same object as scheduleLayout; bind passes the cast root for both parameters.
     */
    @NonNull
    private final ScheduleLayout  rootView;

    @NonNull
    public  final ImageView       btnZoomInOut;

    @NonNull
    public  final LinearLayout    hourList;

    /**
     * Typed as plain View, so only the base View API is available on it without a cast.
     */
    @NonNull
    public  final View            nowLine;

    @NonNull
    public  final ScheduleView    schedule;

    /**
     * The root exposed under its layout id; it is taken by cast, not searched among the children.
     */
    @NonNull
    public  final ScheduleLayout  scheduleLayout;

    @NonNull
    public  final LinearLayout    stageList;


    private ScheduleIncludeSchedulelayoutBinding(

            @NonNull final ScheduleLayout  rootView,
            @NonNull final ImageView       btnZoomInOut,
            @NonNull final LinearLayout    hourList,
            @NonNull final View            nowLine,
            @NonNull final ScheduleView    schedule,
            @NonNull final ScheduleLayout  scheduleLayout,
            @NonNull final LinearLayout    stageList
    ) {
        this.rootView = rootView;
        this.btnZoomInOut = btnZoomInOut;
        this.hourList = hourList;
        this.nowLine = nowLine;
        this.schedule = schedule;
        this.scheduleLayout = scheduleLayout;
        this.stageList = stageList;
    }


    @NonNull
    @Override
    @SuppressWarnings("NullableProblems")
    public ScheduleLayout getRoot() {
        //noinspection ConstantConditions
        return rootView;
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleIncludeSchedulelayoutBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // The root comes back with no parent layout params until the caller adds it to a parent.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleIncludeSchedulelayoutBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // The container, if given, only shapes layout params; addView attaches the root and fails
        // with NullPointerException when asked to attach to a null container.
        final View rootView = layoutInflater.inflate(R.layout.schedule_include_schedulelayout, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static ScheduleIncludeSchedulelayoutBinding bind(@NonNull final View rootView)  {

        // Records the id being searched so the failure path can report it.
        int viewID;


        viewID = R.id.btnZoomInOut;
        final ImageView btnZoomInOut = ViewBindings.findChildViewById(rootView, viewID);

        if (btnZoomInOut != null) {

            viewID = R.id.hourList;
            final LinearLayout hourList = ViewBindings.findChildViewById(rootView, viewID);

            if (hourList != null) {

                viewID = R.id.nowLine;
                final View nowLine = ViewBindings.findChildViewById(rootView, viewID);

                if (nowLine != null) {

                    viewID = R.id.schedule;
                    final ScheduleView schedule = ViewBindings.findChildViewById(rootView, viewID);

                    if (schedule != null) {


                        // The cast runs only after the first four lookups succeed, so a ViewGroup
                        // root of the wrong type shows up as ClassCastException here rather than
                        // as a missing-view error.
                        final ScheduleLayout scheduleLayout = (ScheduleLayout) rootView;

                        viewID = R.id.stageList;
                        final LinearLayout stageList = ViewBindings.findChildViewById(rootView, viewID);

                        if (stageList != null) {


                            // scheduleLayout is passed twice, filling both rootView and the public
                            // scheduleLayout field.
                            return(new ScheduleIncludeSchedulelayoutBinding(

                                   scheduleLayout,
                                   btnZoomInOut,
                                   hourList,
                                   nowLine,
                                   schedule,
                                   scheduleLayout,
                                   stageList
                           ));
                        }
                    }
                }
            }
        }


        // Example: a missing stageList leaves viewID at R.id.stageList, so that resource name is
        // in the message.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
