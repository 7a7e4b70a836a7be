/*
 * Radio button that reads a font name from the typeface attribute when inflated and again on each
 * setTextAppearance. It shares NoveTextView.applyTypeface, so it resolves fonts like the other
 * widgets.
 */
package co.selrania.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import co.selrania.android.library.ui.R;

/**
 * RadioButton whose font is set by name with the typeface attribute, like NoveTextView.
 */
public class NoveRadioButton extends AppCompatRadioButton {

    public NoveRadioButton(Context context) {
        this(context, null);
    }

    public NoveRadioButton(Context context, AttributeSet attrs) {
        // The theme's radioButtonStyle is the default style, so a typeface set in that style is
        // found too.
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public NoveRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NoveTextView.applyTypeface(this, context.obtainStyledAttributes(attrs, new int[]{R.attr.typeface}, defStyleAttr, 0));
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        NoveTextView.applyTypeface(this, context.obtainStyledAttributes(resId, new int[]{R.attr.typeface}));
    }
}
