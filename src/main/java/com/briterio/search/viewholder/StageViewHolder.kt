/*
 * Fills one search result row for a stage and builds that row. bind sets the title, loads the icon
 * and makes a tap open the stage's screen, while from inflates the shared result layout.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.performers.model.database.entity.Stage
import com.squareup.picasso.Picasso

class StageViewHolder(itemView: View) : ResultViewHolder(itemView) {

    fun bind(stage: Stage) {
        binding.txtTitle.text = stage.name

        // The size passed to getUrl is 48 run through ScreenUtils.dp2px for this view's context. A
        // stage with no image leaves url null.
        val url = stage.image?.getUrl(ScreenUtils.dp2px(binding.imgIcon.context, 48f).toInt())

        // Any pending load for this recycled view is cancelled first, in both branches, so an
        // earlier row's image cannot land here later.
        Picasso.get().cancelRequest(binding.imgIcon)
        if (url == null) {
            Picasso.get().load(R.drawable.icon_empty_stages).into(binding.imgIcon)
        } else {
            Picasso.get().load(url)
                .circularProgressPlaceholder(binding.imgIcon.context)
                .error(R.drawable.icon_empty_stages)
                .into(binding.imgIcon)
        }

        itemView.setOnClickListener {
            // A tap opens a URI with path stages/<id> and tracking=search. The listener is
            // replaced on every bind.
            CoreApp.from(it.context).open(it.context, CoreApp.from(it.context).uriBuilder.setPath("stages/${stage.id}").setParam("tracking", "search").build())
        }
    }

    companion object {
        fun from(context: Context, parentView: ViewGroup): StageViewHolder {
            // The parent only supplies layout params, because attachToRoot is false and attaching
            // is left to the caller.
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return StageViewHolder(view)
        }
    }
}
