/*
 * Reads a single attribute value from a style resource and offers typed getters for ints,
 * booleans, floats, colors, dimensions, strings and drawables, plus a status bar height lookup.
 * Each getter asks obtainStyledAttributes for a one-element attribute array, reads index 0 and
 * then recycles the TypedArray. Apart from getStringFromStyle and getDrawableFromStyle, the
 * getters take a default that is returned when the style does not set the attribute.
 */
package com.briterio.base.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object StyleUtil {

    @JvmStatic
    fun getIntFromStyle(context: Context, styleRes: Int, attr: Int, defaultValue: Int): Int {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        val value = array.getInt(0, defaultValue)
        array.recycle()
        return value
    }

    @JvmStatic
    fun getBoolFromStyle(context: Context, styleRes: Int, attr: Int, defaultValue: Boolean): Boolean {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        val value = array.getBoolean(0, defaultValue)
        array.recycle()
        return value
    }

    fun getFloatFromStyle(context: Context, styleRes: Int, attr: Int, defaultValue: Float): Float {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        val value = array.getFloat(0, defaultValue)
        array.recycle()
        return value
    }

    @JvmStatic
    fun getColorFromStyle(context: Context, styleRes: Int, attr: Int, defaultValue: Int): Int {
        // A one-element array, so index 0 below always refers to attr.
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        var color = defaultValue

        // getColor throws when the attribute cannot be turned into a color, so the catch reads the
        // same value again as a drawable.
        try {
            color = array.getColor(0, defaultValue)
        } catch (_: Exception) {
            val drawable = array.getDrawable(0)
            if (drawable != null) {
                when (drawable) {
                    is GradientDrawable -> {
                        // For a shape with a solid fill, the fill's default color is used; a
                        // gradient has no fill, so the first gradient color is used instead (a
                        // gradient from red to blue gives red).
                        val colorStateList = drawable.color
                        if (colorStateList != null) {
                            color = colorStateList.defaultColor
                        } else {
                            // use first color of list
                            color = drawable.colors?.getOrNull(0) ?: defaultValue
                        }
                    }
                    is ColorDrawable -> {
                        color = drawable.color
                    }
                    else -> {
                        // leave default value
                    }
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released on both the color path and the
            // drawable fallback.
            array.recycle()
        }

        return color
    }

    @JvmStatic
    fun getDimenFromStyle(context: Context, styleRes: Int, attr: Int, defaultValue: Int): Float {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        // getDimension resolves units such as dp or sp to pixels using the context's display
        // metrics; the int default is returned as a float unchanged, so 8 becomes 8f.
        val value = array.getDimension(0, defaultValue.toFloat())
        array.recycle()
        return value
    }

    @JvmStatic
    fun getStringFromStyle(context: Context, styleRes: Int, attr: Int): String? {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        // Null when the style does not define the attribute, which is how callers tell "unset"
        // apart from a value.
        val value = array.getString(0)
        array.recycle()
        return value
    }

    @JvmStatic
    fun getDrawableFromStyle(context: Context, styleRes: Int, attr: Int): Drawable? {
        val array = context.obtainStyledAttributes(styleRes, intArrayOf(attr))
        // A load failure becomes null, and the finally block recycles the array after the drawable
        // has been read.
        return try {
            array.getDrawable(0)
        } catch (_: Exception) {
            null
        } finally {
            array.recycle()
        }
    }

    @Deprecated("")
    @JvmStatic
    fun getStatusBarPadding(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and 0 pixels is returned.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

}
