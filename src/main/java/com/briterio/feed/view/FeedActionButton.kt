/*
 * Image button for a top-bar action: one action type string selects its icon, its accessibility
 * description and the screen it opens on click. configure and setStyle each store one input and
 * then redraw through updateButton, so they can be called in any order and repeatedly. Click
 * handling is attached in onFinishInflate. Each click builds a URI with the app's builder and
 * passes it to CoreApp.open, always asking to keep the current menu selection.
 */
package com.briterio.feed.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import com.briterio.base.CoreApp
import com.briterio.base.R

class FeedActionButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attributeSet, defStyleAttr), View.OnClickListener {

    companion object {
        /**
         * ACTION_NOTIFICATIONS opens the notification center on click, but updateButton has no
         * case for it, so it gets the practical icon and a null description.
         */
        const val ACTION_PRACTICAL = "practical"
        const val ACTION_NOTIFICATIONS = "notifications"
        const val ACTION_NOTIFICATIONS_READ = "notifications_read"
        const val ACTION_NOTIFICATIONS_UNREAD = "notifications_unread"
        const val ACTION_SEARCH = "search"
    }

    /**
     * Stays null until configure is called; while null, updateButton uses resource 0 and the
     * button shows no image.
     */
    private var actionType: String? = null

    private var isBig = false

    /**
     * The listener is only attached when the button is inflated from XML; an instance built in
     * code gets no click handling from this class.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setOnClickListener(this)
    }

    fun configure(actionType: String) {
        this.actionType = actionType
        updateButton()
    }

    fun setStyle(isBig: Boolean) {
        this.isBig = isBig
        updateButton()
    }

    private fun updateButton() {
        // The big style uses the "_image" drawable variants. Any type other than null that is not
        // listed falls back to the practical icon in either style.
        @DrawableRes val resId = if (isBig) {
            when (actionType) {
                null -> 0
                ACTION_NOTIFICATIONS_UNREAD -> R.drawable.icon_topbar_notification_unread_image
                ACTION_NOTIFICATIONS_READ -> R.drawable.icon_topbar_notification_read_image
                ACTION_SEARCH -> R.drawable.icon_topbar_search_image
                ACTION_PRACTICAL -> R.drawable.icon_topbar_practical_image
                else -> R.drawable.icon_topbar_practical_image
            }
        } else {
            when (actionType) {
                null -> 0
                ACTION_NOTIFICATIONS_UNREAD -> R.drawable.icon_topbar_notification_unread
                ACTION_NOTIFICATIONS_READ -> R.drawable.icon_topbar_notification_read
                ACTION_SEARCH -> R.drawable.icon_topbar_search
                ACTION_PRACTICAL -> R.drawable.icon_topbar_practical
                else -> R.drawable.icon_topbar_practical
            }
        }

        // The description depends only on the action type, not on the size; null, unknown and
        // plain notifications types clear it.
        val accessibilityText: String? = when(actionType) {
            ACTION_NOTIFICATIONS_UNREAD -> context.getString(R.string.accessibility_topbar_btn_open_inbox_hint_active)
            ACTION_NOTIFICATIONS_READ -> context.getString(R.string.accessibility_topbar_btn_open_inbox_hint_inactive)
            ACTION_SEARCH -> context.getString(R.string.accessibility_topbar_btn_open_search_hint)
            ACTION_PRACTICAL -> context.getString(R.string.accessibility_topbar_btn_open_practical_hint)
            else -> null
        }

        contentDescription = accessibilityText
        setImageResource(resId)
    }

    /**
     * A null or unrecognised action type makes a click do nothing.
     */
    override fun onClick(v: View) {
        when (actionType) {
            ACTION_PRACTICAL -> {
                openPractical(v)
            }
            ACTION_SEARCH -> {
                openSearch(v)
            }
            ACTION_NOTIFICATIONS_UNREAD, ACTION_NOTIFICATIONS_READ, ACTION_NOTIFICATIONS -> {
                openNotificationCenter(v)
            }
        }
    }

    private fun openPractical(v: View) {
        val app = CoreApp.from(v.context)

        // Centre of the button in window coordinates
        val options = Bundle().apply {
            val location = IntArray(2)
            v.getLocationInWindow(location)

            // Integer division floors half the size: a 48x48 button at window position (100, 40)
            // gives cx 124 and cy 64.
            val x = location[0] + (v.width / 2)
            val y = location[1] + (v.height / 2)

            putInt("cx", x)
            putInt("cy", y)
        }

        // The centre coordinates go in as the third argument; the other two actions pass no
        // options.
        app.open(
            v.context,
            app.uriBuilder
                .setPath("practical")
                .setParam("keep_current_menu_selection", "true")
                .build(),
            options
        )
    }

    /**
     * Differs from openNotificationCenter only in the path it sets.
     */
    private fun openSearch(v: View) {
        val app = CoreApp.from(v.context)

        app.open(
            v.context,
            app.uriBuilder
                .setPath("search")
                .setParam("keep_current_menu_selection", "true")
                .build()
        )
    }

    private fun openNotificationCenter(v: View) {
        val app = CoreApp.from(v.context)

        app.open(
            v.context,
            app.uriBuilder
                .setPath("notifications")
                .setParam("keep_current_menu_selection", "true")
                .build()
        )
    }
}
