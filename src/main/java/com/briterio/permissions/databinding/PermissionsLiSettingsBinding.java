/*
 * Wraps one inflated permissions_li_settings layout whose root is a PermissionSettingView, giving
 * typed access to its four guidelines, separator and three text views. Both inflate overloads
 * inflate the layout detached, attach it to the parent only on request, and pass the root to bind.
 * bind finds each required child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.briterio.permissions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.permissions.view.PermissionSettingView;

/**
 * Instances are built only by bind and every field is final, so a binding keeps pointing at the
 * same views for its lifetime.
 */
public final class PermissionsLiSettingsBinding implements ViewBinding {
    private final PermissionSettingView rootView;

    public final Guideline guidelineBottom;

    public final Guideline guidelineEnd;

    public final Guideline guidelineStart;

    public final Guideline guidelineTop;

    public final View separator;

    public final TextView txtDescription;

    public final TextView txtStatus;

    public final TextView txtTitle;

    /**
     * Parameters arrive in the order bind gathers them, so guideline to guideline4 are stored as
     * bottom, end, start and top.
     */
    private PermissionsLiSettingsBinding(PermissionSettingView permissionSettingView, Guideline guideline,
                                         Guideline guideline2, Guideline guideline3, Guideline guideline4, View view,
                                         TextView textView, TextView textView2, TextView textView3) {
        this.rootView = permissionSettingView;
        this.guidelineBottom = guideline;
        this.guidelineEnd = guideline2;
        this.guidelineStart = guideline3;
        this.guidelineTop = guideline4;
        this.separator = view;
        this.txtDescription = textView;
        this.txtStatus = textView2;
        this.txtTitle = textView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public PermissionSettingView getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent and false, the root gets no parent layout params and is left unattached.
     */
    public static PermissionsLiSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PermissionsLiSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                       boolean z) {
        // Inflation never attaches here; when z is true the root is added by hand, so viewGroup
        // must be non-null in that case or addView fails.
        View inflate = layoutInflater.inflate(
                com.briterio.permissions.R.layout.permissions_li_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The view must be a PermissionSettingView because the final step casts it; each child lookup
     * is likewise cast to its expected widget type.
     */
    public static PermissionsLiSettingsBinding bind(View view) {
        // i holds the id of the lookup in progress, so whichever lookup returns null leaves the
        // right id for the error below; starting it at guidelineBottom covers the first lookup
        // without an else branch.
        int i = com.briterio.permissions.R.id.guidelineBottom;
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
                        View separatorView = ViewBindings.findChildViewById(view,
                                com.briterio.permissions.R.id.separator);
                        if (separatorView != null) {
                            // Setting i before the lookup means a null here falls straight through
                            // to the throw with no else branch needed.
                            i = com.briterio.permissions.R.id.txtDescription;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = com.briterio.permissions.R.id.txtStatus;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = com.briterio.permissions.R.id.txtTitle;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        return new PermissionsLiSettingsBinding((PermissionSettingView) view,
                                                guideline, guideline2, guideline3, guideline4, separatorView,
                                                textView, textView2, textView3);
                                    }
                                }
                            }
                        } else {
                            i = com.briterio.permissions.R.id.separator;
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
        // For example, if every guideline is found but separator is not, i was set to separator,
        // so the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
