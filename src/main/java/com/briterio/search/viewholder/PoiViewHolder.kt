/*
 * Binds one point-of-interest result. The icon background is tinted from the POI's category, and
 * the icon is chosen through a chain of fallbacks. A tap opens the POI on its dynamic map. Every
 * branch sets both the background and the image, so nothing from a recycled row's previous POI is
 * left showing.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.pois.model.database.entity.Poi
import com.squareup.picasso.Picasso

class PoiViewHolder(itemView: View) : ResultViewHolder(itemView) {
    companion object {
        fun from(context: Context, parentView: ViewGroup): PoiViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return PoiViewHolder(view)
        }
    }

    fun bind(poi: Poi) {
        binding.txtTitle.text = poi.name

        // A POI with no category reference is treated like one whose reference resolves to null.
        val category = poi.category?.get()

        // A non-empty category color must be a string that Color.parseColor accepts, such as
        // "#FF8800", or parseColor throws. An empty color or a missing category gives a
        // transparent background.
        if (category != null) {
            if (TextUtils.isEmpty(category.color)) {
                binding.imgIcon.setBackgroundColor(Color.TRANSPARENT)
            } else {
                binding.imgIcon.setBackgroundColor(Color.parseColor(category.color))
            }
        } else {
            binding.imgIcon.setBackgroundColor(Color.TRANSPARENT)
        }

        // The cancel comes before all of the icon branches, including the ones that set a drawable
        // directly without Picasso.
        Picasso.get().cancelRequest(binding.imgIcon)

        val poiIcon = poi.list_icon_image

        // The icon is tried in this order: the POI's own list icon, then its category's list icon,
        // then a bundled drawable named after the category, and otherwise the image is cleared.
        if (poiIcon != null && poiIcon.isNotEmpty()) {
            Picasso.get()
                    .load(poiIcon.getUrl(imgWidth))
                    .into(binding.imgIcon)
        } else {
            val categoryIcon = category?.getListIconImage()

            if (categoryIcon != null && categoryIcon.isNotEmpty()) {
                Picasso.get()
                        .load(categoryIcon.getUrl(imgWidth))
                        .into(binding.imgIcon)
            } else {
                // The drawable name is built at runtime, so a category whose fixed_id is 3 looks
                // up "img_thumbs_poi_3_big". getIdentifier returns 0 when no such drawable exists,
                // and a POI without a category also gets 0.
                val id = if (category != null) itemView.resources.getIdentifier("img_thumbs_poi_" + category.fixed_id + "_big", "drawable", itemView.context.packageName) else 0

                if (id == 0) {
                    // Setting a null drawable clears any image left from the row's previous
                    // binding.
                    binding.imgIcon.setImageDrawable(null)
                } else {
                    binding.imgIcon.setImageResource(id)
                }
            }
        }

        itemView.setOnClickListener {
            it.context.let {
                val app = CoreApp.from(it)

                // For example, map 2 and POI 15 build the path "dynamicmap/2/poi/15". Unlike the
                // music rows, no tracking parameter is added, and null is passed as the third
                // argument.
                app.open(it, app.uriBuilder
                        .setPath("dynamicmap/" + poi.map_id + "/poi/" + poi.id)
                        .build(), null)
            }
        }
    }
}
