/*
 * Holds the favourites toggle row of the filter list; its FavoriteToggleLayout is looked up once,
 * when the holder is built.
 */
package com.briterio.advancedfilter.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briterio.advancedfilter.FavoriteToggleLayout
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders

class FavouriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val favoriteToggleButton: FavoriteToggleLayout = itemView.findViewById(R.id.favoritesContainer)

    init {
        // Pads the row evenly on all four sides with the configured content padding.
        val cp = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java).contentPadding
        itemView.setPadding(cp, cp, cp, cp)
    }
}
