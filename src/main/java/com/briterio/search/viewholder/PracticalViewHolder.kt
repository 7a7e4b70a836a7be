/*
 * Binds one practical-information result. It sets the title and a fixed bundled thumbnail, and a
 * tap opens "practical/<id>" without a tracking parameter.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.practical.model.entity.Practical

class PracticalViewHolder(itemView: View) : ResultViewHolder(itemView) {
    companion object {
        fun from(context: Context, parentView: ViewGroup): PracticalViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.search_li_result, parentView, false)
            return PracticalViewHolder(view)
        }
    }

    fun bind(practical: Practical) {
        binding.txtTitle.text = practical.title
        // The icon is a local resource set directly, so no Picasso load is involved for this row
        // type.
        binding.imgIcon.setImageResource(R.drawable.img_thumbs_practical_small)

        itemView.setOnClickListener {
            it.context.let {
                val app = CoreApp.from(it)

                // For example, practical id 4 builds the path "practical/4", and null is passed as
                // the third argument of open.
                app.open(it, app.uriBuilder
                        .setPath("practical/" + practical.id)
                        .build(), null)
            }
        }
    }

}
