/*
 * TextView that reads a font name from the typeface attribute at inflation and on every
 * setTextAppearance, loads it through TypefaceUtils and keeps the current style. The button and
 * radio button share applyTypeface.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import co.selrania.android.application.util.TypefaceUtils;
import co.selrania.android.library.ui.R;

/**
 * TextView whose font is set by name with the typeface attribute, in the layout or in a text
 * appearance.
 */
public class NoveTextView extends AppCompatTextView {

    public NoveTextView(Context context) {
        this(context, null);
    }

    public NoveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor, so a font found here replaces any typeface set there.
        applyTypeface(this, context.obtainStyledAttributes(attrs, new int[]{R.attr.typeface}, defStyleAttr, 0));
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        applyTypeface(this, context.obtainStyledAttributes(resId, new int[]{R.attr.typeface}));
    }

    /**
     * Sets the font named in the array's only attribute, if any, keeping the view's style (bold,
     * italic); recycles the array.
     */
    static void applyTypeface(TextView view, TypedArray array) {
        String name = array.getString(0);
        // Recycled as soon as the string is read, before any loading.
        array.recycle();
        Typeface typeface = name == null ? null : TypefaceUtils.load(view.getContext(), name);
        // A missing name, or a null result from TypefaceUtils.load, leaves the typeface as it was.
        if (typeface != null) {
            Typeface current = view.getTypeface();
            // With no current typeface, the font is set in normal style.
            view.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
        }
    }
}
