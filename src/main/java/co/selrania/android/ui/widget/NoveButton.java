/*
 * Button that reads a font name from the typeface attribute when inflated and again on each
 * setTextAppearance. The lookup and loading are left to NoveTextView.applyTypeface, so all the
 * widgets resolve fonts the same way.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import co.selrania.android.library.ui.R;

/**
 * Button whose font is set by name with the typeface attribute, like NoveTextView.
 */
public class NoveButton extends AppCompatButton {

    public NoveButton(Context context) {
        this(context, null);
    }

    public NoveButton(Context context, AttributeSet attrs) {
        // The theme's buttonStyle is the default style, so a typeface set in that style is found
        // as well.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public NoveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NoveTextView.applyTypeface(this, context.obtainStyledAttributes(attrs, new int[]{R.attr.typeface}, defStyleAttr, 0));
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        NoveTextView.applyTypeface(this, context.obtainStyledAttributes(resId, new int[]{R.attr.typeface}));
    }
}
