/*
 * Gives typed access to the views of the feed_card_news layout, whose root is a ConstraintLayout
 * holding a content area, an image, title, date, body and read-more text views, and a separator.
 * Callers get an instance from either inflate overload, which delegates to bind. bind is also
 * available directly for a view inflated elsewhere. Seven children are resolved in a fixed order,
 * and the first one missing aborts with a NullPointerException carrying its resource name. Unlike
 * most of the cards, there is no border view to look up.
 */
package com.briterio.feed.databinding;

import androidx.viewbinding.ViewBindings;

import com.briterio.feed.R;

public final class FeedCardNewsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardContainer;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout content;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveImageView imgImage;

    @androidx.annotation.NonNull
    public final android.view.View readmoreSeparator;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtBody;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtDate;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtReadmore;

    @androidx.annotation.NonNull
    public final co.selrania.android.ui.widget.NoveTextView txtTitle;

    /**
     * Private and only reached from bind once all seven views are resolved, so none of the public
     * fields can be null.
     */
    private FeedCardNewsBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout cardContainer,
                                @androidx.annotation.NonNull android.widget.LinearLayout content,
                                @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveImageView imgImage,
                                @androidx.annotation.NonNull android.view.View readmoreSeparator,
                                @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtBody,
                                @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtDate,
                                @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtReadmore,
                                @androidx.annotation.NonNull co.selrania.android.ui.widget.NoveTextView txtTitle) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.content = content;
        this.imgImage = imgImage;
        this.readmoreSeparator = readmoreSeparator;
        this.txtBody = txtBody;
        this.txtDate = txtDate;
        this.txtReadmore = txtReadmore;
        this.txtTitle = txtTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FeedCardNewsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passing a null parent means no container layout params are applied to the root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FeedCardNewsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the news card root itself, which
        // bind needs for its cast and its lookups.
        android.view.View root = inflater.inflate(R.layout.feed_card_news, parent, false);
        // Requires a non-null parent when true; addView on a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FeedCardNewsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the ID most recently tried, so the throw below reports the one that was not found.
        int id;
        // Each failed check breaks out of this block, which is the only way to reach the throw.
        missingId:
        {
            // Throws ClassCastException at once if the root is not a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout cardContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = android.R.id.content;
            // The generic result is cast to LinearLayout on assignment, so a wrongly typed view
            // under this ID throws ClassCastException instead of the missing-view error.
            android.widget.LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Resolution order follows field order; when several views are missing, only the first
            // of them is reported.
            id = R.id.img_image;
            co.selrania.android.ui.widget.NoveImageView imgImage = ViewBindings.findChildViewById(rootView, id);
            if (imgImage == null) {
                break missingId;
            }

            id = R.id.readmore_separator;
            android.view.View readmoreSeparator = ViewBindings.findChildViewById(rootView, id);
            if (readmoreSeparator == null) {
                break missingId;
            }

            id = R.id.txt_body;
            co.selrania.android.ui.widget.NoveTextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txt_date;
            co.selrania.android.ui.widget.NoveTextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            // The read-more text view and its separator are both required; the layout must keep
            // both IDs.
            id = R.id.txt_readmore;
            co.selrania.android.ui.widget.NoveTextView txtReadmore = ViewBindings.findChildViewById(rootView, id);
            if (txtReadmore == null) {
                break missingId;
            }

            id = R.id.txt_title;
            co.selrania.android.ui.widget.NoveTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast again for the constructor; this is the same object already held as
            // cardContainer.
            return new FeedCardNewsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, cardContainer, content,
                    imgImage, readmoreSeparator, txtBody, txtDate, txtReadmore, txtTitle);
        }
        // For example, a layout without txt_date leaves id equal to R.id.txt_date, and the message
        // names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
