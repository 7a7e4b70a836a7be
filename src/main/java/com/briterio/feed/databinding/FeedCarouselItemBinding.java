/*
 * Gives typed access to the views of the feed_carousel_item layout: a ConstraintLayout root
 * holding a play/pause button, an image view, a video cover image and a TextureView for video.
 * inflate creates the root and passes it to bind. bind resolves the four children in order,
 * throwing a NullPointerException with the first missing ID, and only then casts the root while
 * building the holder. Unlike the card bindings, no cardContainer alias of the root is exposed.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCarouselItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageButton btnPlayPause;

    @androidx.annotation.NonNull
    public final android.widget.ImageView carouselImageView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView carouselVideoCoverImageView;

    /**
     * A TextureView rather than a SurfaceView; the layout's carouselVideoView must be of this
     * class for the lookup's cast to succeed.
     */
    @androidx.annotation.NonNull
    public final android.view.TextureView carouselVideoView;

    /**
     * Private; reached only from bind once all four views are resolved.
     */
    private FeedCarouselItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                    @androidx.annotation.NonNull android.widget.ImageButton btnPlayPause,
                                    @androidx.annotation.NonNull android.widget.ImageView carouselImageView,
                                    @androidx.annotation.NonNull android.widget.ImageView carouselVideoCoverImageView,
                                    @androidx.annotation.NonNull android.view.TextureView carouselVideoView) {
        this.rootView = rootView;
        this.btnPlayPause = btnPlayPause;
        this.carouselImageView = carouselImageView;
        this.carouselVideoCoverImageView = carouselVideoCoverImageView;
        this.carouselVideoView = carouselVideoView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCarouselItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Without a parent, the item root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCarouselItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the carousel item root that bind
        // inspects.
        android.view.View root = inflater.inflate(R.layout.feed_carousel_item, parent, false);
        // A caller passing true must supply a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCarouselItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the current lookup's ID so that the error names the missing view.
        int id;
        missingId:
        {
            id = R.id.btnPlayPause;
            // There is no up-front root cast here, so child lookups run before the root's type is
            // checked.
            android.widget.ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayPause == null) {
                break missingId;
            }

            id = R.id.carouselImageView;
            android.widget.ImageView carouselImageView = ViewBindings.findChildViewById(rootView, id);
            if (carouselImageView == null) {
                break missingId;
            }

            // Both the cover image and the video view are required; the layout must define each
            // ID.
            id = R.id.carouselVideoCoverImageView;
            android.widget.ImageView carouselVideoCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (carouselVideoCoverImageView == null) {
                break missingId;
            }

            id = R.id.carouselVideoView;
            android.view.TextureView carouselVideoView = ViewBindings.findChildViewById(rootView, id);
            if (carouselVideoView == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a ConstraintLayout throws
            // ClassCastException after all four children were found.
            return new FeedCarouselItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, btnPlayPause,
                    carouselImageView, carouselVideoCoverImageView, carouselVideoView);
        }
        // If carouselVideoView is absent, for example, id still equals R.id.carouselVideoView and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
