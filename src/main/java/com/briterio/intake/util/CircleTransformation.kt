/*
 * Crops a Picasso-loaded bitmap to its centred square, then draws that square through a circular
 * shader into a new bitmap of the same size. The constant key lets Picasso cache the result as a
 * distinct variant. When either stage throws, the method returns the last bitmap it still holds
 * instead of failing.
 */
package com.briterio.intake.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransformation : Transformation {
    override fun key(): String {
        return "circle"
    }

    override fun transform(source: Bitmap): Bitmap {
        val size: Int
        val squaredBitmap: Bitmap
        try {
            // Crop the image to square
            size = Math.min(source.width, source.height)
            // Centres the crop. For example, a 300x200 source gives size 200, x = 50 and y = 0,
            // which trims 50 pixels from each side.
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2
            squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            // The cropped bitmap can be the source itself when nothing needs trimming, so the
            // source is recycled only when a separate copy was made.
            if (squaredBitmap != source) {
                source.recycle()
            }
        } catch (e: Exception) {
            return source
        }
        // If anything in this block throws, the uncircled square is returned instead.
        val output: Bitmap = try {
            // Draw the image in a circle
            val bitmap = Bitmap.createBitmap(size, size, source.config!!)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.isAntiAlias = true
            // The radius is half the side and the circle is centred at (r, r), so it touches all
            // four edges; size 200 gives centre (100, 100) and radius 100.
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            squaredBitmap.recycle()
            bitmap
        } catch (e: Exception) {
            return squaredBitmap
        }
        return output
    }
}
