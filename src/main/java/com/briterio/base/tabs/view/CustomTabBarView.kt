/*
 * Horizontal bottom tab bar that builds one item view per TabbarItem, tracks a single selected
 * index and paints the area under the items that the navigation bar covers. setItems rebuilds all
 * children and has to run before selectItem, because selection is limited to the current item
 * list. Tapping an item selects it, runs the item's action and reports it to analytics. Calling
 * selectItem directly can also simulate that tap. Bottom padding comes from the navigation bar
 * insets, and onDraw fills that padded strip with the container colour.
 */
package com.briterio.base.tabs.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowInsets
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.tabs.TabbarItem
import com.briterio.base.util.StyleUtil

class CustomTabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val maxItemCount = 5

    /**
     * The colour comes from the background attribute of the tab bar container style, with 0 (fully
     * transparent) when the attribute is missing.
     */
    private val backgroundPaint = Paint().apply {
        color = StyleUtil.getColorFromStyle(context, R.style.tabbar_container, android.R.attr.background, 0)
        style = Paint.Style.FILL
    }

    private var items: List<TabbarItem> = emptyList()
    var useCenteredHomeButton: Boolean = true

    /**
     * -1 means nothing is selected; only selectItem and setItems change this value.
     */
    var selectedPosition: Int = -1
        private set

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fills just the bottom padding strip across the full width: with height 200 and
        // paddingBottom 48, the rectangle runs from y 152 to 200.
        if (paddingBottom > 0) {
            val rect = Rect(0, 0, width, height)
            canvas.drawRect(
                0f,
                rect.height() - paddingBottom.toFloat(),
                rect.right.toFloat(),
                rect.bottom.toFloat(),
                backgroundPaint
            )
        }
    }


    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // Only the bottom navigation-bar inset is used, as bottom padding; invalidate makes onDraw
        // repaint the strip. Null insets leave the padding as it is.
        insets?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.let {
                setPadding(paddingLeft, paddingTop, paddingRight, it.bottom)
                invalidate()
            }

        return super.onApplyWindowInsets(insets)
    }


    fun setItems(newItems: List<TabbarItem>, centeredHomeButton: Boolean) {
        // More than five items throws IllegalArgumentException before any state changes.
        require(newItems.size <= maxItemCount) { "Maximum $maxItemCount items allowed" }

        items = newItems
        // This is set before the views are built, because createItemView reads the flag.
        useCenteredHomeButton = centeredHomeButton
        removeAllViews()

        // Each child's index matches its list index, which getItemViewAt and the click listeners
        // depend on.
        items.forEachIndexed { index, item ->
            addView(createItemView(item, index))
        }

        // Reset selection state
        selectedPosition = -1
    }

    private fun createItemView(
        item: TabbarItem,
        position: Int
    ): AbstractTabBarItemView {
        // The third item (index 2) gets the taller centered view only when the centered home flag
        // is set.
        val needsSpecialTreatment = position == 2 && useCenteredHomeButton

        val height = if (needsSpecialTreatment) {
            resources.getDimensionPixelSize(R.dimen.core_bottom_center_home_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.core_bottom_height)
        }

        val itemView = if (needsSpecialTreatment) {
            CenteredTabBarItemView(context)
        } else {
            TabBarItemView(context)
        }

        // Zero width with weight 1 splits the width evenly, and bottom gravity lines up the taller
        // centered item with the others.
        itemView.layoutParams = LayoutParams(0, height, 1f).apply {
            gravity = Gravity.BOTTOM
        }

        itemView.setup(item, false)

        itemView.setOnClickListener {
            // openLink is false here because the tap is already happening; passing true would call
            // performClick again.
            selectItem(position, false)
            item.executeAction(itemView.context)
            Analytics.getAnalytics().trackMenuItemSelected(item.id.toString(), item.title ?: "")
        }

        return itemView
    }

    fun selectItem(position: Int, openLink: Boolean = true) {
        // Out-of-range positions and reselecting the current position do nothing.
        if (position < 0 || position >= items.size || position == selectedPosition) return

        // Update old selection
        if (selectedPosition >= 0) {
            getItemViewAt(selectedPosition)?.setSelected(false)
        }

        // Update new selection
        selectedPosition = position
        // selectedPosition is updated before performClick, so the selectItem call inside the click
        // listener stops at the guard.
        getItemViewAt(position)?.apply {
            setSelected(true)
            if (openLink) {
                performClick()
            }
        }
    }

    private fun getItemViewAt(position: Int): AbstractTabBarItemView? {
        if (position < 0 || position >= childCount) return null
        return getChildAt(position) as? AbstractTabBarItemView
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)

        // Reports one row with one column per child and single selection; a null info throws at
        // the !! here.
        AccessibilityNodeInfoCompat.wrap(info!!).setCollectionInfo(
            CollectionInfoCompat.obtain(
                1, childCount, false, CollectionInfoCompat.SELECTION_MODE_SINGLE
            )
        )
    }
}
