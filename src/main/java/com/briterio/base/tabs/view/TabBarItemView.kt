/*
 * Standard tab item that uses the tab bar container background and inflates the icon and title
 * layout. When attached, it reshapes its background based on its position in the parent: the first
 * item keeps only its top-left corner rounded, the last keeps only its top-right, and middle items
 * get square corners. The result is then wrapped so it draws 2dp past its left, right and bottom
 * edges.
 */
package com.briterio.base.tabs.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.parentView
import com.briterio.base.R
import com.briterio.base.util.StyleUtil

class TabBarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractTabBarItemView(context, attrs, defStyleAttr) {

    init {
        background =
            StyleUtil.getDrawableFromStyle(context, R.style.tabbar_container, android.R.attr.background)
        inflate(context, R.layout.core_bottombar_li_item, this)
        iconView = findViewById(R.id.menuItemIcon)
        textView = findViewById(R.id.menuItemTitle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()


        // mutate keeps the corner changes from reaching other drawables that share this state; a
        // background that isn't a GradientDrawable skips the corner step.
        val backgroundDrawable = background?.mutate() as? GradientDrawable

        val radius = backgroundDrawable?.let {
            // Without a parent the item is treated as the first one
            val isFirst =
                (parentView?.indexOfChild(this@TabBarItemView) ?: 0) == 0
            val isLast =
                parentView?.indexOfChild(this@TabBarItemView) == (parentView?.childCount
                    ?: -1) - 1
            val radius = 0f
            val cornerRadius = backgroundDrawable.cornerRadius

            when {
                // The pairs are x,y radii for top-left, top-right, bottom-right and bottom-left; a
                // lone child counts as first, so only top-left is rounded.
                isFirst -> floatArrayOf(cornerRadius, cornerRadius, radius, radius, radius, radius, radius, radius)
                isLast -> floatArrayOf(radius, radius, cornerRadius, cornerRadius, radius, radius, radius, radius)
                else -> null
            }
        }

        backgroundDrawable?.apply {
            cornerRadius = 0f
            cornerRadii = radius
        }

        // A negative inset enlarges the drawn area, so 2dp here gives a 2dp overhang on the left,
        // right and bottom.
        val insets = -ScreenUtils.dp2px(context, 2f).toInt()

        val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable ?: background))
        layerDrawable.setLayerInset(0, insets, 0, insets, insets)

        background = layerDrawable
    }

}
