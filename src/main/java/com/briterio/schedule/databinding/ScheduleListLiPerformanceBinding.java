/*
 * Binds one performance row of the schedule list: the root ScheduleListArtistView plus a favorite
 * button, an artist image and three text views for info, stage and title. bind finds the five
 * children in order and reuses the cast root as artistview. If any id cannot be found, it throws,
 * naming the first one. Both inflate overloads create a fresh row and end in bind.
 */
package com.briterio.schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.view.FavoritePerformanceButton;
import com.briterio.schedule.R;
import com.briterio.schedule.schedulelist.view.ScheduleListArtistView;

/**
 * A view-binding class for the layout 'schedule_list_li_performance.xml'.
 */
@SuppressWarnings("unused")
public final class ScheduleListLiPerformanceBinding implements ViewBinding {

    /**
     * Same object as artistview; bind passes the cast root for both.
     */
    @NonNull
    private final ScheduleListArtistView          rootView;

    @NonNull
    public  final ScheduleListArtistView          artistview;

    /**
     * A FavoritePerformanceButton found under R.id.btn_favorite; the recommendations card binds a
     * FavoriteArtistButton under an id with the same name, so the view type depends on the layout.
     */
    @NonNull
    public  final FavoritePerformanceButton       btnFavorite;

    @NonNull
    public  final ImageView                       imgArtist;

    @NonNull
    public  final TextView                        txtInfo;

    @NonNull
    public  final TextView                        txtStage;

    @NonNull
    public  final TextView                        txtTitle;


    /**
     * Private so instances come only from bind, after every lookup succeeded.
     */
    private ScheduleListLiPerformanceBinding(

            @NonNull final ScheduleListArtistView          rootView,
            @NonNull final ScheduleListArtistView          artistview,
            @NonNull final FavoritePerformanceButton       btnFavorite,
            @NonNull final ImageView                       imgArtist,
            @NonNull final TextView                        txtInfo,
            @NonNull final TextView                        txtStage,
            @NonNull final TextView                        txtTitle
    ) {
        this.rootView = rootView;
        this.artistview = artistview;
        this.btnFavorite = btnFavorite;
        this.imgArtist = imgArtist;
        this.txtInfo = txtInfo;
        this.txtStage = txtStage;
        this.txtTitle = txtTitle;
    }


    @NonNull
    @Override
    @SuppressWarnings("NullableProblems")
    public ScheduleListArtistView getRoot() {
        //noinspection ConstantConditions
        return rootView;
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleListLiPerformanceBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // No container means the row has no parent layout params until the caller adds it.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static ScheduleListLiPerformanceBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // attachToRoot is always false; a non-null container only supplies layout params, and
        // addView throws NullPointerException if attachToContainer is true with a null container.
        final View rootView = layoutInflater.inflate(R.layout.schedule_list_li_performance, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static ScheduleListLiPerformanceBinding bind(@NonNull final View rootView)  {

        // Tracks the current lookup's id so the error message can name the one that failed.
        int viewID;


        // Throws ClassCastException before any lookup if the root is not a ScheduleListArtistView.
        final ScheduleListArtistView artistview = (ScheduleListArtistView) rootView;

        viewID = R.id.btn_favorite;
        final FavoritePerformanceButton btnFavorite = ViewBindings.findChildViewById(rootView, viewID);

        if (btnFavorite != null) {

            viewID = R.id.img_artist;
            final ImageView imgArtist = ViewBindings.findChildViewById(rootView, viewID);

            if (imgArtist != null) {

                viewID = R.id.txt_info;
                final TextView txtInfo = ViewBindings.findChildViewById(rootView, viewID);

                if (txtInfo != null) {

                    viewID = R.id.txt_stage;
                    final TextView txtStage = ViewBindings.findChildViewById(rootView, viewID);

                    if (txtStage != null) {

                        // Uses R.id.txt_title, which is a different id from R.id.txtTitle even
                        // though both are declared.
                        viewID = R.id.txt_title;
                        final TextView txtTitle = ViewBindings.findChildViewById(rootView, viewID);

                        if (txtTitle != null) {


                            // Only reached when all five children were found, so every field is
                            // non-null.
                            return(new ScheduleListLiPerformanceBinding(

                                   (ScheduleListArtistView) rootView,
                                   artistview,
                                   btnFavorite,
                                   imgArtist,
                                   txtInfo,
                                   txtStage,
                                   txtTitle
                           ));
                        }
                    }
                }
            }
        }


        // Example: with btn_favorite and img_artist found but txt_info missing, viewID is
        // R.id.txt_info and its resource name is reported.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
