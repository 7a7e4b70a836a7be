/*
 * Inflates the interests_intake_fragment layout, or wraps a view already built from it, and
 * resolves its ten views into final fields, with the root also exposed as container. The
 * two-argument and three-argument inflate calls both funnel into bind, so every instance comes out
 * of the same checks. bind looks the views up in a fixed order and stops at the first one absent.
 * It reports that one in a NullPointerException, so an instance is never built with a null field.
 */
package com.briterio.interests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.selrania.android.ui.widget.NoveTextView;

import com.briterio.interests.R;

public final class InterestsIntakeFragmentBinding implements ViewBinding {

	private final ConstraintLayout rootView;
	public final ImageView background;
	public final FrameLayout btnSave;
	public final LinearLayout btnSkip;
	/**
	 * The root view itself, cast in bind; it is not a separately found child.
	 */
	public final ConstraintLayout container;
	public final Guideline guidelineBottom;
	public final Guideline guidelineTop;
	public final RecyclerView listview;
	public final Toolbar toolbar;
	public final NoveTextView txtToolbarTitle;

	private InterestsIntakeFragmentBinding(ConstraintLayout rootView, ImageView background, FrameLayout btnSave,
			LinearLayout btnSkip, ConstraintLayout container, Guideline guidelineBottom, Guideline guidelineTop,
			RecyclerView listview, Toolbar toolbar, NoveTextView txtToolbarTitle) {
		this.rootView = rootView;
		this.background = background;
		this.btnSave = btnSave;
		this.btnSkip = btnSkip;
		this.container = container;
		this.guidelineBottom = guidelineBottom;
		this.guidelineTop = guidelineTop;
		this.listview = listview;
		this.toolbar = toolbar;
		this.txtToolbarTitle = txtToolbarTitle;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static InterestsIntakeFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static InterestsIntakeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The layout is inflated against parent but never attached by the inflater; attachment
		// happens only through the explicit addView below. This needs a non-null parent whenever
		// attachToParent is true.
		View view = inflater.inflate(R.layout.interests_intake_fragment, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static InterestsIntakeFragmentBinding bind(View rootView) {
		int id;
		// Every break leaves this block only after id has been assigned, which Java's
		// definite-assignment rule requires for the read of id further down. A new required view
		// should follow the same assign-then-check pattern.
		missingId: {
			id = R.id.background;
			ImageView background = ViewBindings.findChildViewById(rootView, id);
			if (background == null) {
				break missingId;
			}

			id = R.id.btnSave;
			FrameLayout btnSave = ViewBindings.findChildViewById(rootView, id);
			if (btnSave == null) {
				break missingId;
			}

			id = R.id.btnSkip;
			LinearLayout btnSkip = ViewBindings.findChildViewById(rootView, id);
			if (btnSkip == null) {
				break missingId;
			}

			// Taken from the root rather than looked up, so no break can name it; a
			// non-ConstraintLayout root fails with ClassCastException.
			ConstraintLayout container = (ConstraintLayout) rootView;

			id = R.id.guidelineBottom;
			Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
			if (guidelineBottom == null) {
				break missingId;
			}

			id = R.id.guidelineTop;
			Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
			if (guidelineTop == null) {
				break missingId;
			}

			id = R.id.listview;
			RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
			if (listview == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.txt_toolbar_title;
			// The lookup's return type is inferred from this declaration, so a view with this ID
			// but another class throws ClassCastException here rather than taking the missing-ID
			// path.
			NoveTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
			if (txtToolbarTitle == null) {
				break missingId;
			}

			return new InterestsIntakeFragmentBinding((ConstraintLayout) rootView, background, btnSave, btnSkip,
					container, guidelineBottom, guidelineTop, listview, toolbar, txtToolbarTitle);
		}
		// Turns the numeric ID left over from the failed step into its resource name, so the
		// exception shows a readable entry rather than the raw integer.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
