/*
 * Lets inflation finish first, then reads one attribute from the result's attrs and context and
 * swaps the TextView's font; every other view passes through untouched.
 */
package com.briterio.base.util

import android.graphics.Typeface
import android.widget.TextView
import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.library.ui.R
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

/**
 * ViewPump interceptor giving each inflated TextView the font its typeface attribute names (in the layout
 * or its style), keeping the view's style (bold, italic).
 */
class FontLayoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        if (view is TextView) {
            // obtainStyledAttributes resolves the attribute through the view's style and theme as
            // well as the layout; the array must be recycled, done right after reading.
            val array = result.context.obtainStyledAttributes(result.attrs, intArrayOf(R.attr.typeface))
            val name = array.getString(0)
            array.recycle()
            name?.let { TypefaceUtils.load(result.context, it) }
                ?.let { view.setTypeface(it, view.typeface?.style ?: Typeface.NORMAL) }
        }
        return result
    }
}
