/*
 * Binds one artist search result into the shared result row. The icon is requested at the
 * inherited imgWidth, and an artist filler drawable is used when there is no URL or the load
 * fails. A tap opens the artist screen tagged with search tracking.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.performers.model.database.entity.Artist
import com.squareup.picasso.Picasso

class ArtistViewHolder(itemView: View) : ResultViewHolder(itemView) {
    companion object {
        fun from(context: Context, parentView: ViewGroup): ArtistViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return ArtistViewHolder(view)
        }
    }

    fun bind(artist: Artist) {
        binding.txtTitle.text = artist.name

        // imgWidth is the 64dp width computed in ResultViewHolder, not the 48dp that album and
        // playlist rows request.
        val url = artist.image?.getUrl(imgWidth)

        if (url == null) {
            // When no artist image available, fallback to artist filler.
            Picasso.get().load(R.drawable.img_thumbs_artist_big).into(binding.imgIcon)
        } else {
            // This cancels any earlier Picasso request on the icon before the URL load starts, so
            // a recycled row does not receive the previous artist's image.
            Picasso.get().cancelRequest(binding.imgIcon)

            Picasso.get()
                    .load(url)
                    .circularProgressPlaceholder(binding.imgIcon.context)
                    .error(R.drawable.img_thumbs_artist_big)
                    .into(binding.imgIcon)
        }

        // For example, artist id 12 builds the path "artists/12" with tracking=search, and the
        // listener is rebound on every bind.
        itemView.setOnClickListener {
            it.context.let {
                CoreApp.from(it).open(it, CoreApp.from(it).uriBuilder
                        .setPath("artists/" + artist.id)
                        .setParam("tracking", "search")
                        .build())
            }
        }
    }
}
