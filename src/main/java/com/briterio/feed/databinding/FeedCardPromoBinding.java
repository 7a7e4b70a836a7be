/*
 * Gives typed access to the three views of the feed_card_promo layout: a FrameLayout root, which
 * doubles as cardContainer, an ImageView registered under the framework content ID, and a border
 * view. inflate passes the new root to bind, which looks up the two children in order. bind throws
 * a NullPointerException with the resource name of the first one missing.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardPromoBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardContainer;

    @androidx.annotation.NonNull
    public final android.widget.ImageView content;

    @androidx.annotation.NonNull
    public final android.view.View foregroundBorder;

    /**
     * Private; only bind constructs an instance, after both child lookups have succeeded.
     */
    private FeedCardPromoBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
                                 @androidx.annotation.NonNull android.widget.FrameLayout cardContainer, @androidx.annotation.NonNull android.widget.ImageView content,
                                 @androidx.annotation.NonNull android.view.View foregroundBorder) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.content = content;
        this.foregroundBorder = foregroundBorder;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCardPromoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardPromoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind receives the promo root; attaching happens below if
        // requested.
        android.view.View root = inflater.inflate(R.layout.feed_card_promo, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardPromoBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so the throw reports the ID that failed.
        int id;
        missingId:
        {
            // A root that is not a FrameLayout throws ClassCastException before either lookup.
            android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;

            id = android.R.id.content;
            // A view with this ID that is not an ImageView fails the assignment cast with
            // ClassCastException.
            android.widget.ImageView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.foregroundBorder;
            android.view.View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
            if (foregroundBorder == null) {
                break missingId;
            }

            return new FeedCardPromoBinding((android.widget.FrameLayout) rootView, cardContainer, content, foregroundBorder);
        }
        // Reached only by a break; id then names content or foregroundBorder, whichever was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
