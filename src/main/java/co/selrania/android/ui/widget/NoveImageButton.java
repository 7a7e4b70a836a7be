/*
 * Image button with no behaviour of its own: each constructor hands its arguments unchanged to
 * AppCompatImageButton, so tinting, styling and clicks work exactly as they do there.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The app's ImageButton, for layouts and subclasses that name the widget set.
 */
public class NoveImageButton extends AppCompatImageButton {

    public NoveImageButton(Context context) {
        super(context);
    }

    public NoveImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoveImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
