/*
 * Gives typed access to the views of the feed_card_playlist layout: a FrameLayout root, a
 * ConstraintLayout content area, a border, a play button, an icon, a background image and a title.
 * inflate produces the root and passes it to bind. bind resolves btnPlay before casting the root,
 * then resolves the remaining children in order. It throws a NullPointerException naming the first
 * missing ID, or returns a holder whose fields are all non-null.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardPlaylistBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView btnPlay;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardContainer;

    /**
     * Here content is a ConstraintLayout, and it must carry the framework ID android.R.id.content.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout content;

    @androidx.annotation.NonNull
    public final android.view.View foregroundBorder;

    @androidx.annotation.NonNull
    public final android.widget.ImageView icoSpotify;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgBackground;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtTitle;

    /**
     * Argument order places btnPlay before cardContainer to match field order; bind passes them in
     * that order.
     */
    private FeedCardPlaylistBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
                                    @androidx.annotation.NonNull android.widget.ImageView btnPlay,
                                    @androidx.annotation.NonNull android.widget.FrameLayout cardContainer,
                                    @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout content,
                                    @androidx.annotation.NonNull android.view.View foregroundBorder,
                                    @androidx.annotation.NonNull android.widget.ImageView icoSpotify,
                                    @androidx.annotation.NonNull android.widget.ImageView imgBackground,
                                    @androidx.annotation.NonNull android.widget.TextView txtTitle) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.cardContainer = cardContainer;
        this.content = content;
        this.foregroundBorder = foregroundBorder;
        this.icoSpotify = icoSpotify;
        this.imgBackground = imgBackground;
        this.txtTitle = txtTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCardPlaylistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a container, so the card root receives no parent layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardPlaylistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater, so the returned view is always the
        // playlist root.
        android.view.View root = inflater.inflate(R.layout.feed_card_playlist, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardPlaylistBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the ID under lookup so that the failure path can name it.
        int id;
        missingId:
        {
            id = R.id.btnPlay;
            // Because this lookup precedes the root cast, a missing btnPlay is reported even when
            // the root is of the wrong type.
            android.widget.ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            // Cast only after btnPlay is found; a root that is not a FrameLayout throws
            // ClassCastException at this point.
            android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;

            id = android.R.id.content;
            // Searches only beneath rootView, and the assignment casts the result to
            // ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.foregroundBorder;
            android.view.View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
            if (foregroundBorder == null) {
                break missingId;
            }

            // Resolved by ID under the card root, like the other children; its absence stops bind
            // here.
            id = R.id.icoSpotify;
            android.widget.ImageView icoSpotify = ViewBindings.findChildViewById(rootView, id);
            if (icoSpotify == null) {
                break missingId;
            }

            id = R.id.imgBackground;
            android.widget.ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
            if (imgBackground == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            android.widget.TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all six child lookups succeeded.
            return new FeedCardPlaylistBinding((android.widget.FrameLayout) rootView, btnPlay, cardContainer, content,
                    foregroundBorder, icoSpotify, imgBackground, txtTitle);
        }
        // With imgBackground missing, for instance, id still equals R.id.imgBackground and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
