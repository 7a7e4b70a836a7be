/*
 * Wraps one inflated permissions_location_intake_fragment layout, rooted at a ScrollView, with
 * typed references to its btnAllow and btnSkip views, inner ConstraintLayout, four guidelines,
 * image and two text views. The inflate overloads inflate it unattached, add it to a parent only
 * when asked, and hand the root to bind. bind looks up the ten children by id one after another
 * and returns a binding only when all are present; otherwise it throws a NullPointerException
 * naming the first missing id.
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
 * Every field is final and set once by the private constructor, so the only way to obtain an
 * instance is through bind or inflate.
 */
public final class PermissionsLocationIntakeFragmentBinding implements ViewBinding {
    /**
     * The ScrollView that bind received, cast from View; the child fields all come from lookups
     * under it.
     */
    private final ScrollView rootView;

    /**
     * btnAllow is held as a FrameLayout and btnSkip as a LinearLayout; if the layout changes
     * either widget type, the casts in bind throw ClassCastException.
     */
    public final FrameLayout btnAllow;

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
     * Parameter order matches bind's lookup order, so guideline to guideline4 are bottom, end,
     * start and top.
     */
    private PermissionsLocationIntakeFragmentBinding(ScrollView scrollView, FrameLayout frameLayout, LinearLayout linearLayout,
                                                     ConstraintLayout constraintLayout, Guideline guideline, Guideline guideline2, Guideline guideline3,
                                                     Guideline guideline4, ImageView imageView, TextView textView, TextView textView2) {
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
     * Shortcut with no parent: the root is neither attached nor given parent layout params.
     */
    public static PermissionsLocationIntakeFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PermissionsLocationIntakeFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                                   boolean z) {
        // attachToRoot is always false here; attaching is left to the explicit addView below,
        // which needs a non-null viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(
                com.briterio.permissions.R.layout.permissions_location_intake_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in a fixed order, btnAllow first and txtTitle last, and stop at the first one
     * that returns null.
     */
    public static PermissionsLocationIntakeFragmentBinding bind(View view) {
        // Seeding i with btnAllow lets a missing btnAllow reach the throw without its own else
        // branch.
        int i = com.briterio.permissions.R.id.btnAllow;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view,
                    com.briterio.permissions.R.id.btnSkip);
            if (linearLayout != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                        com.briterio.permissions.R.id.container);
                if (constraintLayout != null) {
                    // i is set before this lookup, so a missing guidelineBottom also falls through
                    // to the throw with the right id.
                    i = com.briterio.permissions.R.id.guidelineBottom;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                    if (guideline != null) {
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view,
                                com.briterio.permissions.R.id.guidelineEnd);
                        if (guideline2 != null) {
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view,
                                    com.briterio.permissions.R.id.guidelineStart);
                            if (guideline3 != null) {
                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view,
                                        com.briterio.permissions.R.id.guidelineTop);
                                if (guideline4 != null) {
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view,
                                            com.briterio.permissions.R.id.image);
                                    if (imageView != null) {
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view,
                                                com.briterio.permissions.R.id.txtBody);
                                        if (textView != null) {
                                            i = com.briterio.permissions.R.id.txtTitle;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                // The root cast assumes the layout's top view is a
                                                // ScrollView; getRoot returns it with that type.
                                                return new PermissionsLocationIntakeFragmentBinding((ScrollView) view,
                                                        frameLayout, linearLayout,
                                                        constraintLayout, guideline, guideline2,
                                                        guideline3, guideline4, imageView, textView, textView2);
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
        // Trace: if btnAllow, btnSkip and container are found but guidelineEnd is not, i becomes
        // guidelineEnd and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
