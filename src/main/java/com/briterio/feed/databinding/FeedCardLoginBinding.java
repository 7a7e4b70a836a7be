/*
 * Gives typed access to the views of the feed_card_login layout, which has a FrameLayout root, a
 * FrameLayout content area, a border view, two images and two text views. The inflate overloads
 * produce the root and delegate to bind. bind checks the children in declaration order and either
 * returns a fully populated holder or throws a NullPointerException naming the first ID it could
 * not find.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardLoginBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout cardContainer;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout content;

    @androidx.annotation.NonNull
    public final android.view.View foregroundBorder;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgBg;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgImage;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtBody;

    @androidx.annotation.NonNull
    public final android.widget.TextView txtTitle;

    /**
     * Private, so instances exist only after bind has resolved every view.
     */
    private FeedCardLoginBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
                                 @androidx.annotation.NonNull android.widget.FrameLayout cardContainer,
                                 @androidx.annotation.NonNull android.widget.FrameLayout content,
                                 @androidx.annotation.NonNull android.view.View foregroundBorder,
                                 @androidx.annotation.NonNull android.widget.ImageView imgBg,
                                 @androidx.annotation.NonNull android.widget.ImageView imgImage,
                                 @androidx.annotation.NonNull android.widget.TextView txtBody, @androidx.annotation.NonNull android.widget.TextView txtTitle) {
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
    public static FeedCardLoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Convenience form for a card that is not yet placed in any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardLoginBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is always the card root that bind
        // expects.
        android.view.View root = inflater.inflate(R.layout.feed_card_login, parent, false);
        // With true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardLoginBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before every lookup so the failure path can report which ID was being resolved.
        int id;
        missingId:
        {
            // The root itself serves as cardContainer; a root of another view type fails this cast
            // immediately.
            android.widget.FrameLayout cardContainer = (android.widget.FrameLayout) rootView;

            id = android.R.id.content;
            // A child carrying the content ID but not of type FrameLayout fails the implicit cast
            // with ClassCastException rather than the missing-view error.
            android.widget.FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.foregroundBorder;
            android.view.View foregroundBorder = ViewBindings.findChildViewById(rootView, id);
            if (foregroundBorder == null) {
                break missingId;
            }

            id = R.id.img_bg;
            // Lookups are scoped to the card's subtree, so views with the same ID elsewhere in the
            // window are never matched.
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
            android.widget.TextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txt_title;
            android.widget.TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // All six children were found, so every argument is non-null.
            return new FeedCardLoginBinding((android.widget.FrameLayout) rootView, cardContainer, content, foregroundBorder,
                    imgBg, imgImage, txtBody, txtTitle);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
