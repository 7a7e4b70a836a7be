/*
 * Renders one tappable entry of the More list: its title, an icon that can come from a bundled
 * drawable and then a remote image, and a click that runs the item's action and logs it. The icon
 * tint is read from a style once in init and is applied to whatever image the icon shows later.
 * bind first clears the icon image, padding and any pending image request, because a recycled
 * holder still carries the previous item's state.
 */
package com.briterio.base.tabs.more.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.getActivity
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.databinding.MainListitemMoreBinding
import com.briterio.base.tabs.TabbarItem
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.a11yFadeInCheck
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

class MoreItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = MainListitemMoreBinding.bind(itemView)

    init {
        //apply the style for all icons
        val context = itemView.context
        // The tint is the background attribute of the more_icon_item style, with white used when
        // it is missing.
        val iconTintColor = StyleUtil.getColorFromStyle(
            context,
            R.style.more_icon_item,
            android.R.attr.background,
            Color.WHITE
        )
        // The color filter is set once per holder and stays in place across all later bind calls.
        binding.imgIcon.setColorFilter(iconTintColor)
    }

    companion object {
        fun create(parent: ViewGroup) =
            MoreItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.main_listitem_more,
                    parent,
                    false
                )
            )
    }

    fun bind(model: TabbarItem) {
        //update text
        binding.txtTitle.setText(model.title)

        //update icon
        //reset
        binding.imgIcon.setImageResource(0)

        val context = itemView.context

        //check the fallback icon
        val iconFallback = model.getIconDrawable(context)
        // The bundled drawable is shown first, and a remote icon that loads successfully replaces
        // it.
        if (iconFallback != null) {
            binding.imgIcon.setImageDrawable(iconFallback)
        }

        //reset padding
        binding.imgIcon.setPadding(0, 0, 0, 0)

        //load the icon
        Picasso.get().cancelRequest(binding.imgIcon)

        // The previous request was cancelled just above, so a slow load for the prior item cannot
        // land on this recycled view. A remote icon is requested at 40dp in pixels, for example
        // 120 px at density 3.
        model.iconUrl?.let {
            val iconUrl = it.getUrl(ScreenUtils.dp2px(context, 40f).toInt())
            if (iconUrl != null) {
                // The 14dp padding, about 42 px at density 3, is applied only when a remote URL
                // exists, so icons from drawables stay unpadded.
                val iconPadding = ScreenUtils.dp2px(context, 14f).roundToInt()
                binding.imgIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
                Picasso.get()
                    .load(iconUrl)
                    .a11yFadeInCheck(context)
                    .into(binding.imgIcon)
            }
        }

        //update click
        binding.root.setOnClickListener {
            val view = itemView
            // Prefers the hosting activity so the item's action runs with an activity context, and
            // falls back to the view's context when none is found.
            val context = view.getActivity() ?: view.context

            model.executeAction(context)

            // The id is converted to a string, and a null title is tracked as an empty string.
            Analytics.getAnalytics()
                .trackMenuMoreItemSelected(model.id.toString(),model.title ?: "")
        }
    }


}
