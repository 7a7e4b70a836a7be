/*
 * Inflates the interests_select_all_interest_item layout, or wraps an existing view of it, and
 * binds its four child views plus the root. inflate hands the new view to bind, which fails fast
 * with the name of the first missing ID. The root is reused as the container field, and its
 * favoriteBtn is a plain AppCompatImageButton.
 */
package com.briterio.interests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.interests.R;

public final class InterestsSelectAllInterestItemBinding implements ViewBinding {

	private final FrameLayout rootView;
	/**
	 * Refers to the same FrameLayout as rootView.
	 */
	public final FrameLayout container;
	public final LinearLayout contentContainer;
	public final AppCompatImageButton favoriteBtn;
	public final TextView interestSubtitle;
	public final TextView interestTitle;

	private InterestsSelectAllInterestItemBinding(FrameLayout rootView, FrameLayout container,
			LinearLayout contentContainer, AppCompatImageButton favoriteBtn, TextView interestSubtitle,
			TextView interestTitle) {
		this.rootView = rootView;
		this.container = container;
		this.contentContainer = contentContainer;
		this.favoriteBtn = favoriteBtn;
		this.interestSubtitle = interestSubtitle;
		this.interestTitle = interestTitle;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	public static InterestsSelectAllInterestItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static InterestsSelectAllInterestItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Attachment is done by hand after inflation, and only when requested. A null parent with
		// attachToParent true throws from addView.
		View view = inflater.inflate(R.layout.interests_select_all_interest_item, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static InterestsSelectAllInterestItemBinding bind(View rootView) {
		int id;
		missingId: {
			// The cast runs before id is first assigned, so a wrong root type ends in
			// ClassCastException and never reaches the resource-name lookup below.
			FrameLayout container = (FrameLayout) rootView;

			id = R.id.contentContainer;
			LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}

			id = R.id.favoriteBtn;
			AppCompatImageButton favoriteBtn = ViewBindings.findChildViewById(rootView, id);
			if (favoriteBtn == null) {
				break missingId;
			}

			id = R.id.interestSubtitle;
			TextView interestSubtitle = ViewBindings.findChildViewById(rootView, id);
			if (interestSubtitle == null) {
				break missingId;
			}

			id = R.id.interestTitle;
			TextView interestTitle = ViewBindings.findChildViewById(rootView, id);
			if (interestTitle == null) {
				break missingId;
			}

			return new InterestsSelectAllInterestItemBinding((FrameLayout) rootView, container, contentContainer,
					favoriteBtn, interestSubtitle, interestTitle);
		}
		// Reached only through a break, when id holds the ID of the first view not found; for
		// example, with contentContainer and favoriteBtn present but interestSubtitle absent, the
		// message names R.id.interestSubtitle.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
