/*
 * Inflates the interest_li_item layout, or wraps a view already built from it, and holds its child
 * views in final fields so callers can use them without further lookups. Both inflate overloads
 * end in bind. bind either returns a fully populated instance or throws an exception naming the
 * first ID it could not find.
 */
package com.briterio.interests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.interests.FavoriteInterestButton;
import com.briterio.interests.R;

public final class InterestLiItemBinding implements ViewBinding {

	private final FrameLayout rootView;
	public final LinearLayout contentContainer;
	public final FavoriteInterestButton favoriteBtn;
	public final ImageView imgThumbnail;
	/**
	 * Same object as rootView; bind fills it by casting the root, not by a lookup.
	 */
	public final FrameLayout interestItemContainer;
	public final TextView interestSubtitle;
	public final TextView interestTitle;

	private InterestLiItemBinding(FrameLayout rootView, LinearLayout contentContainer,
			FavoriteInterestButton favoriteBtn, ImageView imgThumbnail, FrameLayout interestItemContainer,
			TextView interestSubtitle, TextView interestTitle) {
		this.rootView = rootView;
		this.contentContainer = contentContainer;
		this.favoriteBtn = favoriteBtn;
		this.imgThumbnail = imgThumbnail;
		this.interestItemContainer = interestItemContainer;
		this.interestSubtitle = interestSubtitle;
		this.interestTitle = interestTitle;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	public static InterestLiItemBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static InterestLiItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false still lets parent supply layout parameters, and the
		// view is added only when asked; attachToParent true with a null parent fails in addView.
		View view = inflater.inflate(R.layout.interest_li_item, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	public static InterestLiItemBinding bind(View rootView) {
		int id;
		// id is set before each lookup so that after a break it still names the view that came
		// back null; for example, if favoriteBtn is absent, the message below names
		// R.id.favoriteBtn.
		missingId: {
			id = R.id.contentContainer;
			LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
			if (contentContainer == null) {
				break missingId;
			}

			id = R.id.favoriteBtn;
			FavoriteInterestButton favoriteBtn = ViewBindings.findChildViewById(rootView, id);
			if (favoriteBtn == null) {
				break missingId;
			}

			id = R.id.imgThumbnail;
			ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
			if (imgThumbnail == null) {
				break missingId;
			}

			// Not searched for and not null-checked; a root that is not a FrameLayout throws
			// ClassCastException here instead of the missing-view exception.
			FrameLayout interestItemContainer = (FrameLayout) rootView;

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

			return new InterestLiItemBinding((FrameLayout) rootView, contentContainer, favoriteBtn, imgThumbnail,
					interestItemContainer, interestSubtitle, interestTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
