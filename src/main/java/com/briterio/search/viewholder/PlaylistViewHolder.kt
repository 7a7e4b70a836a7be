/*
 * Binds one playlist search result into the shared result row. It sets the title and loads a 48dp
 * icon with a progress placeholder, using a music filler when there is no URL or the load fails. A
 * tap opens the playlist screen tagged with search tracking.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.util.circularProgressPlaceholder
import com.squareup.picasso.Picasso

class PlaylistViewHolder(itemView: View) : ResultViewHolder(itemView) {
    companion object {
        fun from(context: Context, parentView: ViewGroup): PlaylistViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return PlaylistViewHolder(view)
        }
    }

    fun bind(playlist: MusicPlaylist) {
        binding.txtTitle.text = playlist.title

        // The 48dp size is converted through dp2px using the item view's context, and it matches
        // the size album rows request.
        val url = playlist.image?.getUrl(ScreenUtils.dp2px(itemView.context, 48f).toInt())

        if (url == null) {
            // When no playlist image available, fallback to a music filler.
            Picasso.get().load(R.drawable.icon_menu_music).into(binding.imgIcon)
        } else {
            // This cancels any pending request on the icon first, so an image still loading for
            // the row's previous playlist cannot replace this one.
            Picasso.get().cancelRequest(binding.imgIcon)

            Picasso.get()
                    .load(url)
                    .circularProgressPlaceholder(binding.imgIcon.context)
                    .error(R.drawable.icon_menu_music)
                    .into(binding.imgIcon)
        }

        // For example, playlist id 5 builds the path "playlists/5" with tracking=search, and the
        // listener is rebound on every bind.
        itemView.setOnClickListener {
            it.context.let {
                CoreApp.from(it).open(it, CoreApp.from(it).uriBuilder
                        .setPath("playlists/" + playlist.id)
                        .setParam("tracking", "search")
                        .build())
            }
        }
    }
}
