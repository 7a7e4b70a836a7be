/*
 * Looks up drawables by resource name or id and colors by id through the compat helpers. It also
 * turns a drawable resource into a Bitmap.
 */
package co.selrania.android.application.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * The drawable resource with the given name in the app's package, or null when there is none.
 */
fun getDrawable(context: Context, name: String): Drawable? =
    context.resources.getIdentifier(name, "drawable", context.packageName)
        .takeIf { it != 0 }
        ?.let { ContextCompat.getDrawable(context, it) }

/**
 * Both functions would compile to the same static getDrawable(Context, String), so this one gets
 * another JVM name.
 */
@JvmName("getDrawableByName")
fun Context.getDrawable(name: String): Drawable? = getDrawable(this, name)

fun getSupportColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * A missing drawable throws from the null assertion, and the bitmap takes the drawable's own size.
 */
fun getBitmap(resources: Resources, @DrawableRes id: Int): Bitmap =
    ResourcesCompat.getDrawable(resources, id, null)!!.toBitmap()
