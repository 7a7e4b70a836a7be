/*
 * Binds the profile_view_favorite_performance layout, rooted in a MyBookmarkedPerformanceView that
 * holds a FavoritePerformanceButton, a content container, an image and three text views. inflate
 * builds the tree and passes it to bind, which requires all six children and throws a
 * NullPointerException naming the first one not found.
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

import com.briterio.performers.view.FavoritePerformanceButton;
import com.briterio.profile.R;
import com.briterio.profile.view.MyBookmarkedPerformanceView;

public final class ProfileViewFavoritePerformanceBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the cast root for both arguments.
     */
    public final MyBookmarkedPerformanceView artistview;
    public final FavoritePerformanceButton btnFavorite;
    public final LinearLayout contentContainer;
    public final ImageView imgArtist;
    private final MyBookmarkedPerformanceView rootView;
    /**
     * The three text views map to the IDs txt_info, txt_stage and txt_title.
     */
    public final TextView txtInfo;
    public final TextView txtStage;
    public final TextView txtTitle;

    private ProfileViewFavoritePerformanceBinding(MyBookmarkedPerformanceView rootView, MyBookmarkedPerformanceView artistview, FavoritePerformanceButton btnFavorite, LinearLayout contentContainer, ImageView imgArtist, TextView txtInfo, TextView txtStage, TextView txtTitle) {
        this.rootView = rootView;
        this.artistview = artistview;
        this.btnFavorite = btnFavorite;
        this.contentContainer = contentContainer;
        this.imgArtist = imgArtist;
        this.txtInfo = txtInfo;
        this.txtStage = txtStage;
        this.txtTitle = txtTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MyBookmarkedPerformanceView getRoot() {
        return this.rootView;
    }

    public static ProfileViewFavoritePerformanceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileViewFavoritePerformanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the row root is returned; with attachToParent true, parent must
        // be non-null since addView is called on it.
        View root = inflater.inflate(R.layout.profile_view_favorite_performance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileViewFavoritePerformanceBinding bind(View rootView) {
        // Cast before any child lookup, so a root of another type fails with ClassCastException
        // before the missing-view check runs.
        MyBookmarkedPerformanceView myBookmarkedPerformanceView = (MyBookmarkedPerformanceView) rootView;
        int i = R.id.btn_favorite;
        // Children are searched in the order btn_favorite, contentContainer, img_artist, txt_info,
        // txt_stage, txt_title, and the first null result stops the search.
        FavoritePerformanceButton favoritePerformanceButton = (FavoritePerformanceButton) ViewBindings.findChildViewById(rootView, R.id.btn_favorite);
        if (favoritePerformanceButton == null) {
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
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_info);
                    if (textView == null) {
                        i = R.id.txt_info;
                    } else {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_stage);
                        if (textView2 == null) {
                            i = R.id.txt_stage;
                        } else {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_title);
                            if (textView3 != null) {
                                // textView, textView2 and textView3 are the info, stage and title
                                // views, in that constructor order.
                                return new ProfileViewFavoritePerformanceBinding(myBookmarkedPerformanceView, myBookmarkedPerformanceView, favoritePerformanceButton, linearLayout, imageView, textView, textView2, textView3);
                            }
                            i = R.id.txt_title;
                        }
                    }
                }
            }
        }
        // Example: if txt_info and txt_stage exist but txt_title is absent, i ends as
        // R.id.txt_title and the message reads "Missing required view with ID: " plus its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
