/*
 * Binds the profile_fragment_myevent layout, whose root is a FrameLayout, to its five required
 * children: three LinearLayout containers, a MyBookmarksView and a SponsorBannerView. inflate
 * creates the tree and passes it to bind, and bind is the only caller of the private constructor.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.profile.R;
import com.briterio.profile.view.MyBookmarksView;
import com.briterio.sponsors.view.SponsorBannerView;

public final class ProfileFragmentMyeventBinding implements ViewBinding {
    public final LinearLayout contentContainer;
    public final LinearLayout emptyContainer;
    public final MyBookmarksView favorites;
    public final LinearLayout favoritesViewContainer;
    /**
     * Kept private and returned by getRoot; the children are public so callers can reach them
     * directly.
     */
    private final FrameLayout rootView;
    public final SponsorBannerView sponsorBannerView;

    private ProfileFragmentMyeventBinding(FrameLayout rootView, LinearLayout contentContainer, LinearLayout emptyContainer, MyBookmarksView favorites, LinearLayout favoritesViewContainer, SponsorBannerView sponsorBannerView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.emptyContainer = emptyContainer;
        this.favorites = favorites;
        this.favoritesViewContainer = favoritesViewContainer;
        this.sponsorBannerView = sponsorBannerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ProfileFragmentMyeventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileFragmentMyeventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null here; it is only dereferenced when attachToParent is true, and then
        // the view is added by hand after inflation.
        View root = inflater.inflate(R.layout.profile_fragment_myevent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileFragmentMyeventBinding bind(View rootView) {
        // i is set to each ID just before its lookup, so when the nested checks fall through it
        // names the view that failed. For example, if favorites is absent, i is R.id.favorites and
        // the later children are never searched.
        int i = R.id.contentContainer;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentContainer);
        if (linearLayout != null) {
            i = R.id.emptyContainer;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.emptyContainer);
            if (linearLayout2 != null) {
                i = R.id.favorites;
                MyBookmarksView myBookmarksView = (MyBookmarksView) ViewBindings.findChildViewById(rootView, R.id.favorites);
                if (myBookmarksView != null) {
                    i = R.id.favoritesViewContainer;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.favoritesViewContainer);
                    if (linearLayout3 != null) {
                        i = R.id.sponsorBannerView;
                        SponsorBannerView sponsorBannerView = (SponsorBannerView) ViewBindings.findChildViewById(rootView, R.id.sponsorBannerView);
                        if (sponsorBannerView != null) {
                            // The root is cast only here, once every child is found; a root that
                            // is not a FrameLayout fails with ClassCastException.
                            return new ProfileFragmentMyeventBinding((FrameLayout) rootView, linearLayout, linearLayout2, myBookmarksView, linearLayout3, sponsorBannerView);
                        }
                    }
                }
            }
        }
        // Reached on any missing child; the message is "Missing required view with ID: " followed
        // by that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
