package com.briterio.base.util

import android.graphics.Color
import android.graphics.Outline
import android.text.TextUtils
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.library.ui.R

fun View.applyCornerRadius(radius: Float) {

    // Without clipping, the outline set below would only shape the shadow and not round the view's
    // content.
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is built on every call from the view's current size, so it follows later
            // size changes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

}

/**
 * Set current view background from style resource.
 */
fun View.applyBackgroundFromStyle(styleRes: Int) {
    // Keeps the current background when the style has no readable drawable.
    background = StyleUtil.getDrawableFromStyle(context, styleRes, android.R.attr.background) ?: background
}

/**
 * Set current view text color and font from style resource.
 */
fun TextView.applyTextAppearanceFromStyle(styleRes: Int) {
    // White is used when the style gives no text color.
    setTextColor(StyleUtil.getColorFromStyle(context, styleRes, android.R.attr.textColor, Color.WHITE))

    StyleUtil.getStringFromStyle(context, styleRes, R.attr.typeface)
        ?.takeIf { !TextUtils.isEmpty(it) }
        ?.let { typeface = TypefaceUtils.load(context, it) }
}

/**
 * The short vibration of a tap, for controls that toggle a state.
 */
fun View.provideHapticFeedbackForClick() {
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}
