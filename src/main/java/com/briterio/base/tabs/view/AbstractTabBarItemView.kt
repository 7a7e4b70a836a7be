/*
 * Base class for one entry of the bottom tab bar. Subclasses inflate their layout and assign
 * textView and iconView in their init, after which setup fills in the title and icon and sets the
 * selected state. Selection drives appearance: the setSelected override recolors the text and icon
 * with an active or inactive tint, both read from styles when the view is constructed.
 * Accessibility info reports the item as a collection item with its position in the parent and its
 * selected state.
 */
package com.briterio.base.tabs.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.parentView
import com.briterio.base.R
import com.briterio.base.tabs.TabbarItem
import com.briterio.base.util.StyleUtil
import com.squareup.picasso.Picasso

abstract class AbstractTabBarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both tints come from the textColor attribute of their style and default to white when it is
     * missing.
     */
    protected val activeTint = StyleUtil.getColorFromStyle(
        context,
        R.style.menu_icon_title_active,
        android.R.attr.textColor,
        Color.WHITE
    )

    protected val inactiveTint = StyleUtil.getColorFromStyle(
        context,
        R.style.menu_icon_title_inactive,
        android.R.attr.textColor,
        Color.WHITE
    )

    /**
     * These must be assigned by the subclass before setup, setSelected or an accessibility query
     * runs; reading them earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var textView: TextView
    protected lateinit var iconView: ImageView


    fun setup(item: TabbarItem, isSelected: Boolean) {

        textView.text = item.title

        loadIcon(item)

        // The selected state is assigned last. This goes through the setSelected override, which
        // applies the tint to the title and icon set above.
        this.isSelected = isSelected
    }

    /**
     * A non-null iconUrl always wins. If getUrl returns null, nothing is loaded and the drawable
     * fallback is not used either.
     */
    private fun loadIcon(item: TabbarItem) {

        //load an url if available
        if (item.iconUrl != null) {
            //request for 48dp2px
            val imageSize = ScreenUtils.dp2px(context, 48f).toInt()
            // 48dp converts to, for example, 144 px at density 3.
            item.iconUrl.getUrl(imageSize)?.let {
                Picasso.get()
                    .load(it)
                    .into(iconView)
            }
        }
        //fallback to drawable
        else if (item.getIconDrawable(context) != null) {
            //update drawable
            iconView.setImageDrawable(item.getIconDrawable(context))
        }
    }

    /**
     * Every selection change, including the one from setup, recolors the text and icon.
     */
    open override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        updateAppearance()
    }

    fun updateAppearance() {
        var tint = if (isSelected) activeTint else inactiveTint
        textView.setTextColor(tint)
        // A tint list on the ImageView recolors whatever drawable it shows, including a remote
        // image that arrives after this call.
        iconView.setImageTintList(ColorStateList.valueOf(tint))
    }

    // This tells Talkback the item is both selected and provides the position of the item
    // in the overall list
    // A selected item is marked unclickable and its click action is removed.
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.contentDescription = textView.text
        var accessInfo = AccessibilityNodeInfoCompat.wrap(info)
        // Reports row 0 with a span of 1 and the view's index in its parent as the column, so the
        // whole bar reads as one row. The index is 0 when there is no parent view.
        accessInfo.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                0, 1,
                parentView?.indexOfChild(this) ?: 0, 1, false, this.isSelected
            )
        )
        if (isSelected) {
            accessInfo.isClickable = false
            accessInfo.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        }
        // The role description string comes from the Material components library's item view
        // resource.
        accessInfo.setRoleDescription(resources.getString(com.google.android.material.R.string.item_view_role_description))
    }
}
