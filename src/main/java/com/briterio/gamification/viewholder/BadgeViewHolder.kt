/*
 * Binds one badge to a list row: title, summary, a completed marker, an icon loaded through
 * Picasso, and a click that opens the badge's in-app path. newInstance inflates the row that the
 * constructor wraps in a view binding.
 */
package com.briterio.gamification.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.gamification.databinding.GamificationLiBadgeBinding
import com.briterio.gamification.model.Badge
import com.squareup.picasso.Picasso

class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IBindableView<Badge> {

    private val binding = GamificationLiBadgeBinding.bind(itemView)

    override fun bind(model: Badge) {
        binding.txtTitle.text = model.name
        binding.txtDescription.text = model.summary
        binding.txtCompleted.visibility = if (model.isUnlocked) View.VISIBLE else View.GONE

        // Asks for an icon sized to 72dp in pixels, for example 216 px on a density-3 screen.
        val url = model.iconImage?.getUrl(ScreenUtils.dp2px(itemView.context, 72f).toInt())

        if (url != null) {
            // The error image is the launcher icon, fully opaque (0xFF) for unlocked badges and
            // faint (0x30) for locked ones. A transparent drawable is used when the resource
            // cannot be loaded.
            val placeholder = ContextCompat.getDrawable(itemView.context, R.mipmap.ic_launcher)
                ?.apply { alpha = if (model.isUnlocked) 0xFF else 0x30 }
                ?: ColorDrawable(Color.TRANSPARENT)

            binding.imgThumb.contentDescription = model.iconImage?.getContentDescription()
            Picasso.get()
                .load(url)
                .fit()
                .centerInside()
                .circularProgressPlaceholder(binding.root.context)
                .error(placeholder)
                .into(binding.imgThumb)

        } else {
            // Recycled holders may still have a load running from an earlier badge, so it is
            // cancelled and the image cleared to keep a stale icon from showing.
            Picasso.get().cancelRequest(binding.imgThumb)
            binding.imgThumb.setImageResource(0)
        }

        // Set again on every bind so the click uses the current badge; game 7 and badge 3 give the
        // path games/7/badges/3.
        binding.root.onClick {
            val app = CoreApp.from(itemView.context)
            val uri = app.uriBuilder.setPath("games/${model.gameId}/badges/${model.id}").build()
            app.open(itemView.context, uri)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): BadgeViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(com.briterio.gamification.R.layout.gamification_li_badge, parent, false)

            return BadgeViewHolder(itemView)
        }
    }

}
