/*
 * ViewPager with a flag that, when off, makes it refuse both to intercept and to handle touch
 * events, so no drag ever starts.
 */
package co.selrania.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages can then only be changed from code.
 */
public class NoveViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes normally until this is turned off.
     */
    private boolean mPagingEnabled = true;

    public NoveViewPager(Context context) {
        super(context);
    }

    public NoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && skips ViewPager entirely when paging is off, so touches stay with the child
        // views.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mPagingEnabled && super.onTouchEvent(event);
    }
}
