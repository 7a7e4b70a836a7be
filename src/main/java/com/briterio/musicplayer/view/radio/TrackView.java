/*
 * Shows one music track in a list as an image, artist and title, with optional highlight colors
 * for a selected item. Child views are looked up in onFinishInflate, so the view must be inflated
 * from a layout before bind or setData is called. The layout's original text colors are captured
 * there and restored whenever the item is deselected.
 */
package com.briterio.musicplayer.view.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import butterknife.ButterKnife;

import co.selrania.android.collections.bindable.view.IBindableView;

import com.briterio.base.ConfigurationProvider;
import com.briterio.base.model.model.MusicTrack;
import com.briterio.base.model.provider.DataProviders;
import com.briterio.base.util.ImageUtilKt;
import com.briterio.base.util.StyleUtil;
import com.briterio.base.util.ViewUtilKt;
import com.briterio.musicplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class TrackView extends FrameLayout implements IBindableView<MusicTrack> {
    ImageView imgTrack;
    TextView txtArtist;
    TextView txtTrack;
    ViewGroup contentContainer;

    /**
     * Default colors captured at inflation, used to undo the selected highlight.
     */
    private boolean mSelected = false;
    private int mTitleColor;
    private int mArtistColor;


    public TrackView(Context context) {
        super(context);
        init(context, null);
    }

    public TrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imgTrack = ButterKnife.findById(this, R.id.img_track);
        txtArtist = ButterKnife.findById(this, R.id.txt_artist);
        txtTrack = ButterKnife.findById(this, R.id.txt_track);
        contentContainer = findViewById(R.id.contentContainer);

        // Read before any setSelected call, so they hold the layout's own colors.
        mTitleColor = txtTrack.getTextColors().getDefaultColor();
        mArtistColor = txtArtist.getTextColors().getDefaultColor();

        // Image corner radius and horizontal padding come from app configuration; top and bottom
        // padding keep their layout values.
        ConfigurationProvider config = DataProviders.from(getContext()).get(ConfigurationProvider.class);
        int cornerRadius = config.getContentImageCornerRadius();
        ViewUtilKt.applyCornerRadius(imgTrack, cornerRadius);

        ViewKt.updatePaddingRelative(
                contentContainer,
                config.getContentPadding(),
                contentContainer.getPaddingTop(),
                config.getContentPadding(),
                contentContainer.getPaddingBottom()
        );
    }

    @Override
    public void bind(MusicTrack musicTrack) {
        setData(musicTrack);
    }

    /**
     * Ignores a null track; clears selection so a recycled view does not keep a previous
     * highlight.
     */
    public void setData(MusicTrack track) {
        if(track == null)
            return;

        this.setSelected(false);
        // With no image URL the artist placeholder drawable is shown; otherwise a circular
        // progress placeholder shows while loading, with the same drawable as the error fallback.
        if(track.image_url == null) {
            Picasso.get().load(com.briterio.base.R.drawable.img_thumbs_artist_big).into(imgTrack);
        }else{
            RequestCreator request = Picasso.get().load(track.image_url)
                    .error(com.briterio.base.R.drawable.img_thumbs_artist_big);

            ImageUtilKt.circularProgressPlaceholder(request, getContext())
                    .into(imgTrack);
        }
        txtArtist.setText(track.artist_name);
        txtTrack.setText(track.title);
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        if(mSelected) {
            // Takes textColor from the selected-track style, falling back to the brand color if
            // the style has none; artist and title share it.
            int color = StyleUtil.getColorFromStyle(getContext(),
                    com.briterio.base.R.style.playlist_listitem_track_selected,
                    android.R.attr.textColor,
                    getContext().getResources().getColor(com.briterio.base.R.color.main_brand_color));

            txtArtist.setTextColor(color);
            txtTrack.setTextColor(color);
        }else {
            txtArtist.setTextColor(mArtistColor);
            txtTrack.setTextColor(mTitleColor);
        }
    }
}
