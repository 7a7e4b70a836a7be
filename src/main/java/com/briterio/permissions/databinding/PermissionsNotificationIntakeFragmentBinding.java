/*
 * Wraps one inflated permissions_notification_intake_fragment layout, rooted at a ScrollView, with
 * typed fields for the btnAllow and btnSkip views, the container ConstraintLayout, four
 * guidelines, an image and two text views. Either inflate overload creates the layout without
 * attaching it, adds it to the parent only when z is true, and passes the root to bind. bind
 * resolves the children by id in a fixed order and builds the binding only if none is missing,
 * otherwise throwing with the missing id's name.
 */
package com.briterio.permissions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built: all fields are final and assigned only in the private constructor that
 * bind calls.
 */
public final class PermissionsNotificationIntakeFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind requires it to be a ScrollView.
     */
    private final ScrollView rootView;

    /**
     * Typed as FrameLayout; bind casts the found view to this type, so a different widget in the
     * layout throws ClassCastException.
     */
    public final FrameLayout btnAllow;

    /**
     * Typed as LinearLayout, under the same cast rule as btnAllow.
     */
    public final LinearLayout btnSkip;

    public final ConstraintLayout container;

    public final Guideline guidelineBottom;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final ImageView image;

    public final TextView txtBody;

    public final TextView txtTitle;

    /**
     * Arguments follow bind's lookup order; guideline through guideline4 are stored as bottom,
     * end, start and top.
     */
    private PermissionsNotificationIntakeFragmentBinding(ScrollView scrollView, FrameLayout frameLayout,
                                                         LinearLayout linearLayout, ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2,
                                                         Guideline guideline3, Guideline guideline4, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = scrollView;
        this.btnAllow = frameLayout;
        this.btnSkip = linearLayout;
        this.container = constraintLayout;
        this.guidelineBottom = guideline;
        this.guidelineEnd = guideline2;
        this.guidelineStart = guideline3;
        this.guidelineTop = guideline4;
        this.image = imageView;
        this.txtBody = textView;
        this.txtTitle = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params apply.
     */
    public static PermissionsNotificationIntakeFragmentBinding inflate(
            LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PermissionsNotificationIntakeFragmentBinding inflate(
            LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater never attaches the view; when z is true it is added explicitly, which needs
        // viewGroup to be non-null.
        View inflate = layoutInflater.inflate(
                com.briterio.permissions.R.layout.permissions_notification_intake_fragment,
                viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup only proceeds if the previous one found its view, so at most one id can be
     * reported missing per call.
     */
    public static PermissionsNotificationIntakeFragmentBinding bind(View view) {
        int i = com.briterio.permissions.R.id.btnAllow;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                    com.briterio.permissions.R.id.btnSkip);
            if (linearLayout != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                        com.briterio.permissions.R.id.container);
                if (constraintLayout != null) {
                    // Because i already holds guidelineBottom, a null result falls through to the
                    // throw without an else branch, as with btnAllow and txtTitle.
                    i = com.briterio.permissions.R.id.guidelineBottom;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                    if (guideline != null) {
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view,
                                com.briterio.permissions.R.id.guidelineEnd);
                        if (guideline2 != null) {
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, com.briterio.permissions.R.id.guidelineStart);
                            if (guideline3 != null) {
                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view,
                                        com.briterio.permissions.R.id.guidelineTop);
                                if (guideline4 != null) {
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, com.briterio.permissions.R.id.image);
                                    if (imageView != null) {
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, com.briterio.permissions.R.id.txtBody);
                                        if (textView != null) {
                                            i = com.briterio.permissions.R.id.txtTitle;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                // Reached only when all ten children were found.
                                                return new PermissionsNotificationIntakeFragmentBinding((ScrollView) view, frameLayout, linearLayout, constraintLayout, guideline, guideline2, guideline3, guideline4, imageView, textView, textView2);
                                            }
                                        } else {
                                            i = com.briterio.permissions.R.id.txtBody;
                                        }
                                    } else {
                                        i = com.briterio.permissions.R.id.image;
                                    }
                                } else {
                                    i = com.briterio.permissions.R.id.guidelineTop;
                                }
                            } else {
                                i = com.briterio.permissions.R.id.guidelineStart;
                            }
                        } else {
                            i = com.briterio.permissions.R.id.guidelineEnd;
                        }
                    }
                } else {
                    i = com.briterio.permissions.R.id.container;
                }
            } else {
                i = com.briterio.permissions.R.id.btnSkip;
            }
        }
        // For example, a layout lacking the image view sets i to image, so the message is the
        // prefix followed by that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
