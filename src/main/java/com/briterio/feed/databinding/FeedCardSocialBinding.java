/*
 * Gives typed access to the views of the feed_card_social layout: a FrameLayout root, a
 * RelativeLayout content area, a border, a background image, a main image, and title and body
 * views of the NoveTextView type. Either inflate overload inflates the layout and delegates to
 * bind. bind resolves the six children in field order and returns a holder whose fields are all
 * non-null. If a child is missing, bind throws a NullPointerException naming its ID.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardSocialBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardContainer;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout content;

    @androidx.annotation.NonNull
    public final android.view.View foregroundBorder;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgBg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgImage;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtBody;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtTitle;

    /**
     * Private constructor; every argument comes from a successful lookup in bind.
     */
    private FeedCardSocialBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
                                  @androidx.annotation.NonNull android.widget.FrameLayout cardContainer,
                                  @androidx.annotation.NonNull android.widget.RelativeLayout content,
                                  @androidx.annotation.NonNull android.view.View foregroundBorder,
                                  @androidx.annotation.NonNull android.widget.ImageView imgBg,
                                  @androidx.annotation.NonNull android.widget.ImageView imgImage,
                                  @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtBody,
                                  @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtTitle) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.content = content;
        this.foregroundBorder = foregroundBorder;
        this.imgBg = imgBg;
        this.imgImage = imgImage;
        this.txtBody = txtBody;
        this.txtTitle = txtTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCardSocialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardSocialBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the social card root used by bind.
        android.view.View root = inflater.inflate(R.layout.feed_card_social, parent, false);
        // With true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardSocialBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds whichever ID is being resolved, for use in the error message.
        int id;
        missingId:
        {
            // The root is used directly as cardContainer; a different root type throws
            // ClassCastException here.
            android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;

            id = android.R.id.content;
            // Only descendants of rootView are searched, so the framework content frame outside
            // the card is never matched.
            android.widget.RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.foregroundBorder;
            android.view.View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
            if (foregroundBorder == null) {
                break missingId;
            }

            id = R.id.img_bg;
            android.widget.ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
            if (imgBg == null) {
                break missingId;
            }

            id = R.id.img_image;
            android.widget.ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
            if (imgImage == null) {
                break missingId;
            }

            id = R.id.txt_body;
            co.selrania.android.ui.widget.NoveTextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txt_title;
            co.selrania.android.ui.widget.NoveTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // All six lookups returned views, so the holder is complete.
            return new FeedCardSocialBinding((android.widget.FrameLayout) rootView, cardContainer, content, foregroundBorder,
                    imgBg, imgImage, txtBody, txtTitle);
        }
        // If img_bg is absent, for example, id equals R.id.img_bg and the message carries its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
