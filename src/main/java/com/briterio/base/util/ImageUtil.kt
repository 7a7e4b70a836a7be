/*
 * Provides Picasso request helpers and bitmap and drawable utilities. circularProgressPlaceholder
 * builds a brand-coloured spinner placeholder and then passes through a11yFadeInCheck, which turns
 * off Picasso's fade when system animations are disabled. scaleCenterCrop returns a new bitmap of
 * the requested size that the scaled source fully covers.
 */
package com.briterio.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.orm.type.ImageSet

import com.briterio.base.R
import com.squareup.picasso.RequestCreator

fun RequestCreator.circularProgressPlaceholder(context: Context): RequestCreator {
    val brandColor = context.getColor(R.color.main_brand_color)
    val drawable = CircularProgressDrawable(context)

    drawable.setColorSchemeColors(brandColor)
    // Trimming from 0 to 0.75 draws a three-quarter arc rather than a full ring.
    drawable.setStartEndTrim(0f, 0.75f)
    drawable.setProgressRotation(0.5f)
    drawable.setStrokeWidth(ScreenUtils.dp2px(context,1f).toFloat())
    drawable.setCenterRadius(ScreenUtils.dp2px(context, 8f).toFloat())
    // A value of 204 out of 255 gives about 80% opacity.
    drawable.alpha = 204
    return this.placeholder(drawable).a11yFadeInCheck(context)
}

fun RequestCreator.a11yFadeInCheck(context: Context): RequestCreator {
    // The request is changed in place and the same creator is returned, so calls can be chained.
    if (!context.areAnimationsEnabled()) {
        noFade()
    }

    return this
}

fun ImageSet.getContentDescription(): String? {
    return this.get("-1")
}

fun Drawable?.isEmptyDrawable(): Boolean {
    return if (this == null) {
        true
    } else if (this is LayerDrawable && this.numberOfLayers == 0) {
        true
    } else {
        false
    }
}

fun Bitmap.scaleCenterCrop(newWidth: Int, newHeight: Int): Bitmap {
    val sourceWidth = width.toFloat()
    val sourceHeight = height.toFloat()
    val targetWidthFloat = newWidth.toFloat()
    val targetHeightFloat = newHeight.toFloat()

    // Compute the scaling factor to fill the target dimensions
    val scale = maxOf(targetWidthFloat / sourceWidth, targetHeightFloat / sourceHeight)

    // Compute the scaled dimensions
    val scaledWidth = sourceWidth * scale
    val scaledHeight = sourceHeight * scale

    // Compute the translation to center the scaled image
    val dx = (targetWidthFloat - scaledWidth) / 2f
    val dy = (targetHeightFloat - scaledHeight) / 2f

    // Setup destination rect
    val destRect = RectF(dx, dy, dx + scaledWidth, dy + scaledHeight)

    // Create the output bitmap
    val outputBitmap = Bitmap.createBitmap(newWidth, newHeight, checkNotNull(config))
    val canvas = Canvas(outputBitmap)

    // Draw the original bitmap scaled and translated onto the output canvas
    canvas.drawBitmap(this, null, destRect, null)

    return outputBitmap
}
