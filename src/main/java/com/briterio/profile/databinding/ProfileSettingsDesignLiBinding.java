/*
 * Binds the profile_settings_design_li row layout, a ConstraintLayout with four guidelines, an
 * arrow image, a separator and two text views. inflate builds the tree, and bind checks the eight
 * children in a fixed order. The binding is built only when all of them are present; otherwise
 * bind throws a NullPointerException for the first missing one.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.profile.R;

public final class ProfileSettingsDesignLiBinding implements ViewBinding {
    /**
     * bind looks up and requires all four guidelines, so the layout must declare each of the IDs
     * guidelineBottom, guidelineEnd, guidelineStart and guidelineTop.
     */
    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final ImageView imgArrow;
    private final ConstraintLayout rootView;
    /**
     * Typed as plain View, so any widget with ID separator satisfies bind without a cast.
     */
    public final View separator;
    public final TextView txtBody;
    public final TextView txtTitle;

    private ProfileSettingsDesignLiBinding(ConstraintLayout rootView, Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop, ImageView imgArrow, View separator, TextView txtBody, TextView txtTitle) {
        this.rootView = rootView;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.imgArrow = imgArrow;
        this.separator = separator;
        this.txtBody = txtBody;
        this.txtTitle = txtTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProfileSettingsDesignLiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileSettingsDesignLiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off so the row itself is returned; when attachToParent is true,
        // parent must not be null because addView is then called on it.
        View root = inflater.inflate(R.layout.profile_settings_design_li, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileSettingsDesignLiBinding bind(View rootView) {
        // Lookup order is guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, imgArrow,
        // separator, txtBody, txtTitle; i is updated before each step so it names the child being
        // searched.
        int i = R.id.guidelineBottom;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineBottom);
        if (guideline != null) {
            i = R.id.guidelineEnd;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);
            if (guideline2 != null) {
                i = R.id.guidelineStart;
                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineStart);
                if (guideline3 != null) {
                    i = R.id.guidelineTop;
                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guidelineTop);
                    if (guideline4 != null) {
                        i = R.id.imgArrow;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgArrow);
                        if (imageView != null) {
                            i = R.id.separator;
                            View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.separator);
                            if (findChildViewById != null) {
                                i = R.id.txtBody;
                                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtBody);
                                if (textView != null) {
                                    i = R.id.txtTitle;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txtTitle);
                                    if (textView2 != null) {
                                        // The root is cast to ConstraintLayout only after all
                                        // eight children are found, so a wrong root type surfaces
                                        // here as ClassCastException rather than earlier.
                                        return new ProfileSettingsDesignLiBinding((ConstraintLayout) rootView, guideline, guideline2, guideline3, guideline4, imageView, findChildViewById, textView, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view present except txtBody, the checks stop at that lookup, i is
        // R.id.txtBody, and the thrown message ends with txtBody's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
