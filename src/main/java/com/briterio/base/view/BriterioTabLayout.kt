/*
 * Tab strip that recolours its selected-tab indicator and selected text to match the page of a
 * linked ViewPager. Colours come from the pager's adapter, which must also implement
 * TabThemeProvider; with any other adapter the strip keeps the inactive and active text colours
 * read from styles in init. While a page is being dragged the indicator colour is blended between
 * the two neighbouring pages, and once a page settles it takes that page's exact colour. The page
 * listener is attached in setupWithViewPager, and is detached along with the pager reference when
 * the view leaves the window.
 */
package com.briterio.base.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.google.android.material.tabs.TabLayout

class BriterioTabLayout : TabLayout {

    /**
     * Implemented by the pager adapter to supply a colour per page position; the tab layout checks
     * for it on every callback, so it can be added or dropped without extra wiring.
     */
    interface TabThemeProvider {
        fun getTabColor(position: Int): Int

        fun getTextColor(position: Int): Int

        // White on dark backgrounds, black on light ones
        fun getReadableTextColor(backgroundColor: Int): Int {
            // Weighted sum of the normalised channels, giving 0.0 for black and 1.0 for white;
            // alpha is ignored. Example: pure red (255,0,0) gives 0.2126, so white text; grey
            // (128,128,128) gives about 0.502, so black text.
            val luminance = (Color.red(backgroundColor) / 255.0 * 0.2126 +
                Color.green(backgroundColor) / 255.0 * 0.7152 +
                Color.blue(backgroundColor) / 255.0 * 0.0722)
            return if (luminance < 0.5) Color.WHITE else Color.BLACK
        }
    }

    private var viewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Text colours for unselected and selected tabs, read once from styles; the inactive one stays
     * fixed while the active one is replaced by the adapter's colour.
     */
    private var mInactiveColor = 0
    private var mActiveColor = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // The layout is forced to left-to-right whatever the locale, so tab order and indicator
        // gravity stay the same in right-to-left languages.
        setTabMode(TabLayout.MODE_SCROLLABLE)
        layoutDirection = ViewCompat.LAYOUT_DIRECTION_LTR

        mInactiveColor = StyleUtil.getColorFromStyle(context, R.style.slider_item_inactive, android.R.attr.textColor, -1)
        mActiveColor = StyleUtil.getColorFromStyle(context, R.style.slider_item_active, android.R.attr.textColor, -1)

        setSelectedTabIndicatorHeight(-1)
        setSelectedTabIndicatorGravity(Gravity.LEFT)
        setSelectedTabIndicator(R.drawable.custom_tab_indicator)
        tabRippleColor = null
        setTabTextColors(mInactiveColor, mActiveColor)
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager

        pageChangeListener?.let {
            viewPager?.removeOnPageChangeListener(it)
        }

        // During a drag, position is the page to the left and positionOffset runs from 0 to 1
        // toward position + 1, so the adapter is also asked for the next page's colour.
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val adapter = viewPager?.getAdapter()
                if (adapter !is TabThemeProvider) {
                    return
                }

                // At offset 0 nothing changes here and onPageSelected sets the final colours. Text
                // is not blended: it uses the selected tab's colour as it stands.
                if (positionOffset > 0) {
                    val fromColor = adapter.getTabColor(position)
                    val toColor = adapter.getTabColor(position + 1)
                    val blended = blendColors(fromColor, toColor, positionOffset)
                    setSelectedTabIndicatorColor(blended)

                    val active = adapter.getTextColor(selectedTabPosition)
                    setTabTextColors(mInactiveColor, active)
                }
            }

            override fun onPageSelected(position: Int) {
                val adapter = viewPager?.getAdapter()
                if (adapter !is TabThemeProvider) {
                    return
                }

                val tabColor = adapter.getTabColor(position)
                val textColor = adapter.getTextColor(position)

                setSelectedTabIndicatorColor(tabColor)
                setTabTextColors(mInactiveColor, textColor)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // no-op
            }
        }

        // The base class builds the tabs from the adapter first, so selectedTabPosition is
        // meaningful for the initial sync below.
        super.setupWithViewPager(viewPager)

        pageChangeListener?.let {
            viewPager?.addOnPageChangeListener(it)
        }

        // initial sync
        val position = selectedTabPosition
        val adapter = viewPager?.getAdapter()
        if (adapter is TabThemeProvider) {
            setSelectedTabIndicatorColor(adapter.getTabColor(position))
            val text = adapter.getTextColor(position)
            setTabTextColors(mInactiveColor, text)
        }
    }

    @ColorInt
    private fun blendColors(@ColorInt from: Int, @ColorInt to: Int, ratio: Float): Int {
        // Linear mix per channel, truncated to an int, and the result is always opaque. Example:
        // red to blue at ratio 0.25 gives r = 191.25 → 191 and b = 63.75 → 63.
        val inv = 1f - ratio
        val r = Color.red(from) * inv + Color.red(to) * ratio
        val g = Color.green(from) * inv + Color.green(to) * ratio
        val b = Color.blue(from) * inv + Color.blue(to) * ratio
        return Color.rgb(r.toInt(), g.toInt(), b.toInt())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering stops the pager from calling back into a detached view and releases both
        // references.
        pageChangeListener?.let { l -> viewPager?.removeOnPageChangeListener(l) }
        pageChangeListener = null
        viewPager = null
    }
}
