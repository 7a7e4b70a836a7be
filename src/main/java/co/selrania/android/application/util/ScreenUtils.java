/*
 * Each helper reads the display metrics or configuration of the context's resources on every call,
 * so the results follow rotation and configuration changes.
 */
package co.selrania.android.application.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen sizes and unit conversions for the given context's resources.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 16 dp at a density of 2.0 gives 32.0 px.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The width of the current orientation, so it changes after a rotation.
     */
    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return one of Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
