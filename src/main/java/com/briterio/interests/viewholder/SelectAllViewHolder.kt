/*
 * Builds the "select all" row holder. init only applies the configured horizontal padding, while
 * the public binding lets other code fill in the row's views. newInstance inflates the layout and
 * binds it before constructing the holder.
 */
package com.briterio.interests.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.interests.R
import com.briterio.interests.databinding.InterestsSelectAllInterestItemBinding

class SelectAllViewHolder(val binding: InterestsSelectAllInterestItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        val configProvider = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java)
        binding.contentContainer.run {
            // Only the start and end padding come from configuration. Top and bottom keep the
            // layout's values.
            setPaddingRelative(configProvider.contentPadding, paddingTop, configProvider.contentPadding, paddingBottom)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): SelectAllViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.interests_select_all_interest_item, parent, false)
            val binding = InterestsSelectAllInterestItemBinding.bind(itemView)
            return SelectAllViewHolder(binding)
        }
    }
}
