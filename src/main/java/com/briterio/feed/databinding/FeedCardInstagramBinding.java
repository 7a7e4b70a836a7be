/*
 * Gives typed access to the views of the feed_card_instagram layout, so callers can use them
 * without repeated ID lookups. Both inflate overloads inflate that layout and pass the new root to
 * bind. bind looks up each required child by ID and stops at the first one it cannot find,
 * throwing with that ID's resource name. If every child is found, it builds an immutable holder.
 * The root view is also exposed as cardContainer, so the two refer to the same FrameLayout.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardInstagramBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardContainer;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout content;

    @androidx.annotation.NonNull
    public final android.view.View foregroundBorder;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgBtnPlay;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveImageView imgImageBody;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtBody;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtTime;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
     * for the life of the object.
     */
    private FeedCardInstagramBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
                                     @androidx.annotation.NonNull android.widget.FrameLayout cardContainer, @androidx.annotation.NonNull android.widget.LinearLayout content,
                                     @androidx.annotation.NonNull android.view.View foregroundBorder,
                                     @androidx.annotation.NonNull android.widget.ImageView imgBtnPlay,
                                     @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveImageView imgImageBody,
                                     @androidx.annotation.NonNull android.widget.TextView txtBody, @androidx.annotation.NonNull android.widget.TextView txtTime) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.content = content;
        this.foregroundBorder = foregroundBorder;
        this.imgBtnPlay = imgBtnPlay;
        this.imgImageBody = imgImageBody;
        this.txtBody = txtBody;
        this.txtTime = txtTime;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCardInstagramBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardInstagramBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the card's own root for bind,
        // not the parent; the parent, when given, still shapes the root's layout params.
        android.view.View root = inflater.inflate(R.layout.feed_card_instagram, parent, false);
        // A caller passing true must also pass a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardInstagramBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Records the ID of the lookup under way, so that after a break the error names exactly
        // the view that was missing.
        int id;
        // Any break leaves this block, skips the constructor call and falls through to the throw
        // below it.
        missingId:
        {
            // A root that is not a FrameLayout throws ClassCastException here, before any child is
            // checked.
            android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;

            id = android.R.id.content;
            // The search covers only views beneath rootView, and the generic result is cast on
            // assignment, so a view with this ID but a different class throws ClassCastException.
            android.widget.LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.foregroundBorder;
            android.view.View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
            if (foregroundBorder == null) {
                break missingId;
            }

            id = R.id.img_btn_play;
            android.widget.ImageView imgBtnPlay = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnPlay == null) {
                break missingId;
            }

            id = R.id.img_image_body;
            co.selrania.android.ui.widget.NoveImageView imgImageBody = ViewBindings.findChildViewById(rootView, id);
            if (imgImageBody == null) {
                break missingId;
            }

            id = R.id.txt_body;
            android.widget.TextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txt_time;
            android.widget.TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views.
            return new FeedCardInstagramBinding((android.widget.FrameLayout) rootView, cardContainer, content, foregroundBorder,
                    imgBtnPlay, imgImageBody, txtBody, txtTime);
        }
        // If, say, txt_body were absent, id would still hold R.id.txt_body, and the message would
        // end with its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
