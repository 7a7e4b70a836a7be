/*
 * Binds the profile_view_favorite_artist layout, whose root is a MyBookmarkedArtistView holding a
 * FavoriteArtistButton, a content container, an image and a title. inflate creates the tree and
 * hands it to bind. bind casts the root up front, then looks up the four children in order and
 * throws a NullPointerException that names the first one missing.
 */
package com.briterio.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briterio.performers.view.FavoriteArtistButton;
import com.briterio.profile.R;
import com.briterio.profile.view.MyBookmarkedArtistView;

public final class ProfileViewFavoriteArtistBinding implements ViewBinding {
    /**
     * Refers to the same object as rootView; bind passes the cast root for both.
     */
    public final MyBookmarkedArtistView artistview;
    public final FavoriteArtistButton btnFavorite;
    public final LinearLayout contentContainer;
    public final ImageView imgArtist;
    private final MyBookmarkedArtistView rootView;
    public final TextView txtTitle;

    private ProfileViewFavoriteArtistBinding(MyBookmarkedArtistView rootView, MyBookmarkedArtistView artistview, FavoriteArtistButton btnFavorite, LinearLayout contentContainer, ImageView imgArtist, TextView txtTitle) {
        this.rootView = rootView;
        this.artistview = artistview;
        this.btnFavorite = btnFavorite;
        this.contentContainer = contentContainer;
        this.imgArtist = imgArtist;
        this.txtTitle = txtTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MyBookmarkedArtistView getRoot() {
        return this.rootView;
    }

    public static ProfileViewFavoriteArtistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileViewFavoriteArtistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is only touched when attachToParent is true, so the one-argument inflate can pass
        // null.
        View root = inflater.inflate(R.layout.profile_view_favorite_artist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileViewFavoriteArtistBinding bind(View rootView) {
        // The root is cast before any lookup, so a layout whose root is not a
        // MyBookmarkedArtistView fails with ClassCastException even if every child exists.
        MyBookmarkedArtistView myBookmarkedArtistView = (MyBookmarkedArtistView) rootView;
        // i starts at btn_favorite, and each null branch below sets it to the ID that was being
        // searched: btn_favorite, contentContainer, img_artist or txt_title.
        int i = R.id.btn_favorite;
        FavoriteArtistButton favoriteArtistButton = (FavoriteArtistButton) ViewBindings.findChildViewById(rootView, R.id.btn_favorite);
        if (favoriteArtistButton == null) {
            i = R.id.btn_favorite;
        } else {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentContainer);
            if (linearLayout == null) {
                i = R.id.contentContainer;
            } else {
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_artist);
                if (imageView == null) {
                    i = R.id.img_artist;
                } else {
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_title);
                    if (textView != null) {
                        return new ProfileViewFavoriteArtistBinding(myBookmarkedArtistView, myBookmarkedArtistView, favoriteArtistButton, linearLayout, imageView, textView);
                    }
                    i = R.id.txt_title;
                }
            }
        }
        // Example: if the button and container are found but img_artist is not, i is
        // R.id.img_artist and txt_title is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
