/*
 * NestedScrollView with no behaviour of its own: each constructor passes its arguments unchanged
 * to the AndroidX class, so nested scrolling works exactly as it does there.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The app's NestedScrollView, for layouts and subclasses that name the widget set.
 */
public class NoveScrollView extends NestedScrollView {

    public NoveScrollView(Context context) {
        super(context);
    }

    public NoveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
