/*
 * Binds one album search result into the shared result row. It sets the title and loads a 48dp
 * icon with a progress placeholder, falling back to a music drawable when no URL exists or the
 * load fails. A tap opens the album screen tagged with search tracking. from() inflates the
 * search_li_result row that the inherited binding expects.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.selrania.android.application.util.ScreenUtils
import com.briterio.albums.model.entity.Album
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.util.circularProgressPlaceholder
import com.squareup.picasso.Picasso

class AlbumViewHolder(itemView: View) : ResultViewHolder(itemView) {
    companion object {
        fun from(context: Context, parentView: ViewGroup): AlbumViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return AlbumViewHolder(view)
        }
    }

    fun bind(album: Album) {
        binding.txtTitle.text = album.name

        // The width passed to getUrl is 48dp converted through dp2px, which is smaller than the
        // inherited imgWidth of 64dp that artist and POI rows use.
        val url = album.image?.getUrl(ScreenUtils.dp2px(binding.imgIcon.context, 48f).toInt())

        // The cancel runs before both branches, so a load started for this recycled row's previous
        // album cannot land on the icon after the new one is set.
        Picasso.get().cancelRequest(binding.imgIcon)

        if (url == null) {
            // When no album image available, fallback to an album filler.
            Picasso.get().load(R.drawable.icon_menu_music).into(binding.imgIcon)
        } else {
            Picasso.get()
                    .load(url)
                    .circularProgressPlaceholder(binding.imgIcon.context)
                    .error(R.drawable.icon_menu_music)
                    .into(binding.imgIcon)
        }

        // The listener is replaced on every bind, so a recycled row opens the album it was last
        // bound to. For example, album id 7 builds the path "albums/7" with tracking=search.
        itemView.setOnClickListener {
            it.context.let {
                CoreApp.from(it).open(it, CoreApp.from(it).uriBuilder
                        .setPath("albums/" + album.id)
                        .setParam("tracking", "search")
                        .build())
            }
        }
    }
}
