/*
 * Wraps the recommendations artist card layout so callers reach its root and four child views
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind. bind finds
 * each required child in a fixed order and returns a binding only when every one is found;
 * otherwise it throws, naming the first missing id. The root is cast to RecommendationArtistView,
 * so the layout's root element must be that type or bind fails with ClassCastException.
 */
package com.briterio.recommendations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.view.FavoriteArtistButton;
import com.briterio.recommendations.R;
import com.briterio.recommendations.view.RecommendationArtistView;

/**
 * A view-binding class for the layout 'recommendations_view_artist.xml'.
 */
@SuppressWarnings("unused")
public final class RecommendationsViewArtistBinding implements ViewBinding {

    /**
     * Backs getRoot; bind passes the same object here and in artistview, so the two fields always
     * refer to one view.
     */
    @NonNull
    private final RecommendationArtistView        rootView;

    /**
     * The root view again, exposed under its layout id; bind takes it by casting the root, not by
     * searching among the children.
     */
    @NonNull
    public  final RecommendationArtistView        artistview;

    @NonNull
    public  final FavoriteArtistButton            btnFavorite;

    @NonNull
    public  final LinearLayout                    contentContainer;

    @NonNull
    public  final ImageView                       imgArtist;

    @NonNull
    public  final TextView                        txtTitle;


    /**
     * Private so instances only come from bind, which builds one only after every argument has
     * been found non-null.
     */
    private RecommendationsViewArtistBinding(

            @NonNull final RecommendationArtistView        rootView,
            @NonNull final RecommendationArtistView        artistview,
            @NonNull final FavoriteArtistButton            btnFavorite,
            @NonNull final LinearLayout                    contentContainer,
            @NonNull final ImageView                       imgArtist,
            @NonNull final TextView                        txtTitle
    ) {
        this.rootView = rootView;
        this.artistview = artistview;
        this.btnFavorite = btnFavorite;
        this.contentContainer = contentContainer;
        this.imgArtist = imgArtist;
        this.txtTitle = txtTitle;
    }


    @NonNull
    @Override
    @SuppressWarnings("NullableProblems")
    public RecommendationArtistView getRoot() {
        //noinspection ConstantConditions
        return rootView;
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static RecommendationsViewArtistBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With no container and no attach, the root gets no layout params from a parent; they are
        // set when the caller adds it to a parent.
        return inflate(layoutInflater, null, false);
    }


    /* Create an instance of this binding-class. */
    @NonNull
    public static RecommendationsViewArtistBinding inflate(
            @NonNull final LayoutInflater layoutInflater,
            @Nullable final ViewGroup container,
                               final boolean attachToContainer
    ) {
        // attachToRoot is always false, so a non-null container only supplies layout params and
        // the addView below does the attaching; passing true with a null container throws
        // NullPointerException at addView.
        final View rootView = layoutInflater.inflate(R.layout.recommendations_view_artist, container, false);
        if (attachToContainer)
            container.addView(rootView);

        return bind(rootView);
    }


    /* Bind an existing layout root-view to this binding-class. */
    @NonNull
    public static RecommendationsViewArtistBinding bind(@NonNull final View rootView)  {

        // Holds the id currently being looked up so the failure path can name it; every path to
        // the throw assigns it first.
        int viewID;


        // Throws ClassCastException when the given root is not a RecommendationArtistView, before
        // any child is searched.
        final RecommendationArtistView artistview = (RecommendationArtistView) rootView;

        viewID = R.id.btn_favorite;
        final FavoriteArtistButton btnFavorite = ViewBindings.findChildViewById(rootView, viewID);

        // Each nested check goes on only if the previous lookup succeeded, so the lookup order
        // decides which id is reported when several are missing.
        if (btnFavorite != null) {

            viewID = R.id.contentContainer;
            final LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, viewID);

            if (contentContainer != null) {

                viewID = R.id.img_artist;
                final ImageView imgArtist = ViewBindings.findChildViewById(rootView, viewID);

                if (imgArtist != null) {

                    viewID = R.id.txt_title;
                    final TextView txtTitle = ViewBindings.findChildViewById(rootView, viewID);

                    if (txtTitle != null) {


                        return(new RecommendationsViewArtistBinding(

                               (RecommendationArtistView) rootView,
                               artistview,
                               btnFavorite,
                               contentContainer,
                               imgArtist,
                               txtTitle
                       ));
                    }
                }
            }
        }


        // Example: btn_favorite found but contentContainer absent leaves viewID at
        // R.id.contentContainer, so the message carries that id's full resource name as
        // Resources.getResourceName returns it.
        final String errorResID = rootView.getResources().getResourceName(viewID);
        throw new NullPointerException("Missing required view with ID: " + errorResID);
    }

}
