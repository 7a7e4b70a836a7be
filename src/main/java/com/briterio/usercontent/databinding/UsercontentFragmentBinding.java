/*
 * Wraps the usercontent_fragment layout so callers reach its fourteen child views through typed
 * final fields instead of repeated lookups. Both inflate overloads inflate the layout without
 * attaching it, optionally add the root to the parent, and then hand the root to bind. bind looks
 * up each required child by ID in a fixed order and builds the instance only when every one is
 * found. A missing child makes bind throw a NullPointerException naming the first absent ID, so a
 * layout edit that removes or renames one of these views fails at bind time rather than later on a
 * null field.
 */
package com.briterio.usercontent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.usercontent.R;
import com.briterio.usercontent.view.PosterLoadingLayout;

/**
 * Holds view references only and never changes after construction, since every field is final and
 * set once by the private constructor that only bind calls.
 */
public final class UsercontentFragmentBinding implements ViewBinding {
    public final LinearLayout backgroundSelectorContainer;
    public final HorizontalScrollView backgroundSelectorScroll;
    public final ImageView backgroundView;
    public final ImageButton btnBack;
    public final LinearLayout btnCopyLink;
    public final LinearLayout btnCustomLink;
    public final LinearLayout btnFacebookStories;
    public final LinearLayout btnInstagramStories;
    public final LinearLayout btnShare;
    public final ImageView imagePoster;
    public final ConstraintLayout layoutContent;
    /**
     * loadingLayout is typed as PosterLoadingLayout, so bind's cast throws ClassCastException if
     * the layout declares a different view class under loading_layout.
     */
    public final PosterLoadingLayout loadingLayout;
    public final FrameLayout posterContainer;
    public final HorizontalScrollView shareContainer;

    /**
     * Kept private and exposed through getRoot; bind casts the passed root to ConstraintLayout, so
     * a root of another class throws ClassCastException, but only after all fourteen child lookups
     * have succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so every instance comes from bind, which passes each argument only after checking it
     * is non-null.
     */
    private UsercontentFragmentBinding(ConstraintLayout rootView, LinearLayout backgroundSelectorContainer, HorizontalScrollView backgroundSelectorScroll, ImageView backgroundView, ImageButton btnBack, LinearLayout btnCopyLink, LinearLayout btnCustomLink, LinearLayout btnFacebookStories, LinearLayout btnInstagramStories, LinearLayout btnShare, ImageView imagePoster, ConstraintLayout layoutContent, PosterLoadingLayout loadingLayout, FrameLayout posterContainer, HorizontalScrollView shareContainer) {
        this.rootView = rootView;
        this.backgroundSelectorContainer = backgroundSelectorContainer;
        this.backgroundSelectorScroll = backgroundSelectorScroll;
        this.backgroundView = backgroundView;
        this.btnBack = btnBack;
        this.btnCopyLink = btnCopyLink;
        this.btnCustomLink = btnCustomLink;
        this.btnFacebookStories = btnFacebookStories;
        this.btnInstagramStories = btnInstagramStories;
        this.btnShare = btnShare;
        this.imagePoster = imagePoster;
        this.layoutContent = layoutContent;
        this.loadingLayout = loadingLayout;
        this.posterContainer = posterContainer;
        this.shareContainer = shareContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the exact view handed to bind, the inflated layout root, not a copy or wrapper.
        return this.rootView;
    }

    public static UsercontentFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static UsercontentFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent forced to false and attaches explicitly below, so parent
        // still supplies layout params; passing a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.usercontent_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsercontentFragmentBinding bind(View rootView) {
        // id is reassigned before each lookup so that, when one fails, it still holds the ID of
        // the first missing view for the error message after the nested checks.
        int id = R.id.background_selector_container;
        // findChildViewById searches the descendants of rootView; a null result means the view is
        // absent from the inflated hierarchy.
        LinearLayout backgroundSelectorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (backgroundSelectorContainer != null) {
            id = R.id.background_selector_scroll;
            HorizontalScrollView backgroundSelectorScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundSelectorScroll != null) {
                id = R.id.background_view;
                ImageView backgroundView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (backgroundView != null) {
                    id = R.id.btn_back;
                    ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                    if (btnBack != null) {
                        id = R.id.btn_copy_link;
                        LinearLayout btnCopyLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (btnCopyLink != null) {
                            id = R.id.btn_custom_link;
                            LinearLayout btnCustomLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (btnCustomLink != null) {
                                id = R.id.btn_facebook_stories;
                                LinearLayout btnFacebookStories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (btnFacebookStories != null) {
                                    id = R.id.btn_instagram_stories;
                                    LinearLayout btnInstagramStories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (btnInstagramStories != null) {
                                        id = R.id.btn_share;
                                        LinearLayout btnShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (btnShare != null) {
                                            id = R.id.image_poster;
                                            ImageView imagePoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imagePoster != null) {
                                                id = R.id.layout_content;
                                                ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (layoutContent != null) {
                                                    id = R.id.loading_layout;
                                                    PosterLoadingLayout loadingLayout = (PosterLoadingLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (loadingLayout != null) {
                                                        id = R.id.poster_container;
                                                        FrameLayout posterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (posterContainer != null) {
                                                            id = R.id.share_container;
                                                            HorizontalScrollView shareContainer = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
                                                            if (shareContainer != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null; any earlier null falls through to the
                                                                // throw with id set to that view.
                                                                return new UsercontentFragmentBinding((ConstraintLayout) rootView, backgroundSelectorContainer, backgroundSelectorScroll, backgroundView, btnBack, btnCopyLink, btnCustomLink, btnFacebookStories, btnInstagramStories, btnShare, imagePoster, layoutContent, loadingLayout, posterContainer, shareContainer);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_share is absent, id equals R.id.btn_share here, getResourceName returns
        // its full resource name for the message, and the five views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked exception, so callers need no try/catch and a mismatched layout shows up as a
        // crash at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
