/*
 * Inflates the settings_interests_li layout, or wraps a view already built from it, and binds
 * eight child views: four guidelines, an arrow image, a separator and two text views. Both inflate
 * paths end in bind, which looks the views up in a fixed order. If all eight are found, bind
 * returns the binding. Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.briterio.interests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.interests.R;

public final class SettingsInterestsLiBinding implements ViewBinding {

	private final ConstraintLayout rootView;
	public final Guideline guidelineBottom;
	public final Guideline guidelineEnd;
	public final Guideline guidelineStart;
	public final Guideline guidelineTop;
	public final ImageView imgArrow;
	/**
	 * Declared as a plain View, so the separator can be any widget class without a cast failure in
	 * bind.
	 */
	public final View separator;
	public final TextView txtBody;
	public final TextView txtTitle;

	private SettingsInterestsLiBinding(ConstraintLayout rootView, Guideline guidelineBottom, Guideline guidelineEnd,
			Guideline guidelineStart, Guideline guidelineTop, ImageView imgArrow, View separator, TextView txtBody,
			TextView txtTitle) {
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

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static SettingsInterestsLiBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static SettingsInterestsLiBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing false keeps the inflater from attaching, so addView below is the only attach
		// path; parent must be non-null when attachToParent is true.
		View view = inflater.inflate(R.layout.settings_interests_li, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static SettingsInterestsLiBinding bind(View rootView) {
		int id;
		// Unlike the other bindings here, no field comes from the root itself; all eight are
		// searched for and null-checked. When several views are missing, only the first in this
		// order, starting with guidelineBottom, is reported.
		missingId: {
			id = R.id.guidelineBottom;
			Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
			if (guidelineBottom == null) {
				break missingId;
			}

			id = R.id.guidelineEnd;
			Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
			if (guidelineEnd == null) {
				break missingId;
			}

			id = R.id.guidelineStart;
			Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
			if (guidelineStart == null) {
				break missingId;
			}

			id = R.id.guidelineTop;
			Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
			if (guidelineTop == null) {
				break missingId;
			}

			id = R.id.imgArrow;
			ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
			if (imgArrow == null) {
				break missingId;
			}

			id = R.id.separator;
			View separator = ViewBindings.findChildViewById(rootView, id);
			if (separator == null) {
				break missingId;
			}

			id = R.id.txtBody;
			TextView txtBody = ViewBindings.findChildViewById(rootView, id);
			if (txtBody == null) {
				break missingId;
			}

			id = R.id.txtTitle;
			TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
			if (txtTitle == null) {
				break missingId;
			}

			// The root cast comes only after every lookup has succeeded. A root that is not a
			// ConstraintLayout therefore throws ClassCastException here, after the missing-view
			// checks.
			return new SettingsInterestsLiBinding((ConstraintLayout) rootView, guidelineBottom, guidelineEnd,
					guidelineStart, guidelineTop, imgArrow, separator, txtBody, txtTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
