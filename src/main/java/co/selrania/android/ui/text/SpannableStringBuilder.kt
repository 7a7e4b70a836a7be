/*
 * Extends the platform builder with chainable styling steps. Each step adds one span over a range
 * and returns this same builder, so calls can be strung together and ended with build().
 * toUpperCase rewrites the text in place and then restores every span.
 */
package co.selrania.android.ui.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.TypefaceUtils
import kotlin.math.roundToInt

/**
 * Builds styled text in steps. Ranges run from [from] up to [to], exclusive; a [to] of -1 means the
 * end of the text.
 */
class SpannableStringBuilder(private val context: Context, text: CharSequence) : android.text.SpannableStringBuilder(text) {

    /**
     * Maps -1 to the length at call time, so a span stops where the text ended then, even if more
     * is appended later. On "Hello", underline() covers 0 to 5.
     */
    private fun end(to: Int) = if (to == -1) length else to

    private fun span(what: Any, from: Int, to: Int) = apply { setSpan(what, from, end(to), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    /**
     * Like every step here, this uses SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted right at
     * either edge stays outside the span.
     */
    fun underline(from: Int = 0, to: Int = -1) = span(UnderlineSpan(), from, to)

    /**
     * @param unit a TypedValue.COMPLEX_UNIT_* unit for [size]
     */
    fun textSize(unit: Int, size: Float, from: Int = 0, to: Int = -1) =
        span(AbsoluteSizeSpan(TypedValue.applyDimension(unit, size, context.resources.displayMetrics).roundToInt()), from, to)

    fun color(color: Int, from: Int = 0, to: Int = -1) = span(ForegroundColorSpan(color), from, to)

    /**
     * Uses the font loaded by TypefaceUtils under [name]; an unknown font changes nothing.
     */
    fun setTypeface(name: String, from: Int = 0, to: Int = -1) = apply {
        TypefaceUtils.load(context, name)?.let { typeface ->
            span(object : MetricAffectingSpan() {
                // Both the draw state and the measure state get the typeface, so lines are
                // measured with the same glyphs that are drawn.
                override fun updateDrawState(paint: TextPaint) { paint.typeface = typeface }
                override fun updateMeasureState(paint: TextPaint) { paint.typeface = typeface }
            }, from, to)
        }
    }

    /**
     * Upper-cases the whole text, keeping its spans.
     */
    fun toUpperCase() = apply {
        // Saved first, because replacing the whole text would otherwise lose or collapse these
        // spans.
        val spans = getSpans(0, length, Any::class.java).associateWith { intArrayOf(getSpanStart(it), getSpanEnd(it), getSpanFlags(it)) }
        replace(0, length, toString().uppercase())
        // Upper-casing can change the length, as "ß" becoming "SS" does. Saved offsets are reused
        // and clamped to the new length, so setSpan never receives an end past the text.
        spans.forEach { (span, at) -> setSpan(span, at[0].coerceAtMost(length), at[1].coerceAtMost(length), at[2]) }
    }

    /**
     * Appends an empty space [dp] wide.
     */
    fun appendPaddingDp(dp: Int) = apply {
        val width = ScreenUtils.dp2px(context, dp.toFloat()).roundToInt()
        append(" ")
        span(object : ReplacementSpan() {
            // Layout takes this value as the advance, so the single appended space occupies
            // exactly width pixels and draw leaves it blank.
            override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = width
            override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
        }, length - 1, length)
    }

    /**
     * Returns this mutable builder, not a copy, so later changes to the builder show up in the
     * returned text.
     */
    fun build(): CharSequence = this
}
