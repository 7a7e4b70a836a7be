/*
 * ImageView that lets the usual measuring run first. Then, only when a ratio above 0 is set, it
 * replaces the height with the measured width times that ratio.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can keep a fixed aspect ratio: with a ratio above 0 its height is its measured
 * width times the ratio.
 */
public class NoveImageView extends AppCompatImageView {

    /**
     * Starts at 0, so the view measures as a plain ImageView until a ratio is set.
     */
    private float mAspectRatio;

    public NoveImageView(Context context) {
        super(context);
    }

    public NoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * @param aspectRatio height divided by width; 0 or less measures as a plain ImageView
     */
    public void setAspectRatio(float aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0) {
            int width = getMeasuredWidth();
            // Example: a width of 300 and a ratio of 0.75 give a height of 225. Once a ratio is
            // set, the height spec plays no part.
            setMeasuredDimension(width, Math.round(width * mAspectRatio));
        }
    }
}
