/*
 * A tab bar item whose icon sits on a rounded background taken from the tab bar container style,
 * with two halfpipe side views flattened to plain rectangles. All of the work happens in init: it
 * inflates the layout into this view, assigns the views the base class requires, and then builds
 * the backgrounds.
 */
package com.briterio.base.tabs.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.R
import com.briterio.base.util.StyleUtil

/**
 * Tab bar item with a halfpipe background
 */
class CenteredTabBarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractTabBarItemView(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.core_bottombar_li_item_halfpipe, this)

        iconView = findViewById(R.id.menuItemIcon)
        textView = findViewById(R.id.menuItemTitle)

        //update corners
        val cornerRadius = ScreenUtils.dp2px(context, 48f)

        // Uses the style's background if it is a GradientDrawable, mutated so that changing its
        // radius does not alter other users of the same drawable state. Otherwise it builds a new
        // drawable filled with the style's background color, defaulting to black.
        val bgBottomLayerDrawable: GradientDrawable =
            (StyleUtil.getDrawableFromStyle(
                context,
                R.style.tabbar_container,
                android.R.attr.background
            )
                ?.mutate() as? GradientDrawable) ?: run {
                val fallbackDrawable = GradientDrawable()
                fallbackDrawable.setColor(
                    ColorStateList.valueOf(
                        StyleUtil.getColorFromStyle(
                            context,
                            R.style.tabbar_container,
                            android.R.attr.background,
                            Color.BLACK
                        )
                    )
                )
                fallbackDrawable
            }

        // A 48dp radius, for example 144 px at density 3, rounds the icon's background.
        bgBottomLayerDrawable.cornerRadius = cornerRadius
        iconView.setBackground(bgBottomLayerDrawable)

        (findViewById<View>(R.id.bgHalfPipeLeft)
            ?.background?.mutate() as? GradientDrawable)
            ?.apply {
                // mutate keeps this edit local to the view. The safe cast skips the change when
                // the view is missing or its background is not a GradientDrawable.
                this.cornerRadius = 0f
                setStroke(0,0)
            }
        (findViewById<View>(R.id.bgHalfPipeRight)
            ?.background?.mutate() as? GradientDrawable)
            ?.apply {
                // This is the same flattening as the left side: zero radius and a zero-width
                // stroke.
                this.cornerRadius = 0f
                setStroke(0,0)
            }
    }



}
