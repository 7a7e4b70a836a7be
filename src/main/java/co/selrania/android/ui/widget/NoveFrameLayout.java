/*
 * FrameLayout with no behaviour of its own: each constructor passes its arguments straight to the
 * platform one, so it measures, lays out and styles exactly as FrameLayout does.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * The app's FrameLayout, for layouts and subclasses that name the widget set.
 */
public class NoveFrameLayout extends FrameLayout {

    public NoveFrameLayout(Context context) {
        super(context);
    }

    public NoveFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoveFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
