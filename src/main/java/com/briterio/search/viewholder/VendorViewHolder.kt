/*
 * Fills one search result row for a vendor. bind sets the name, loads the image at the holder's
 * imgWidth with the artist thumbnail as placeholder and fallback, and wires a tap to the vendor
 * screen. from inflates the shared result layout.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.vendor.model.entity.Vendor
import com.squareup.picasso.Picasso

class VendorViewHolder(itemView: View) : ResultViewHolder(itemView) {

    fun bind(vendor: Vendor) {
        binding.txtTitle.text = vendor.name

        val url = vendor.image?.getUrl(imgWidth)

        // With no image URL, the artist thumbnail drawable is shown directly instead.
        if (url == null) {
            Picasso.get().load(R.drawable.img_thumbs_artist_big).into(binding.imgIcon)
        } else {
            // Cancelling the earlier request before a new load keeps a recycled row from showing a
            // previous vendor's image.
            Picasso.get().cancelRequest(binding.imgIcon)
            Picasso.get().load(url)
                .placeholder(R.drawable.img_thumbs_artist_big)
                .error(R.drawable.img_thumbs_artist_big)
                .into(binding.imgIcon)
        }

        itemView.setOnClickListener {
            // A tap opens a URI with path vendors/<id>, tagged with tracking=search.
            CoreApp.from(it.context).open(it.context, CoreApp.from(it.context).uriBuilder.setPath("vendors/${vendor.id}").setParam("tracking", "search").build())
        }
    }

    companion object {
        fun from(context: Context, parentView: ViewGroup): VendorViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return VendorViewHolder(view)
        }
    }
}
