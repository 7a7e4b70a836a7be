/*
 * Fills a RecyclerView with one "select all" header row followed by one row per interest, so
 * adapter position p above 0 shows interests[p-1]. A header click reads the view model's
 * allInterestsSelected flag, selects or deselects every interest through the view model, then
 * rebinds all rows. Item rows get the view model before binding, and getGroupInfo puts the header
 * in group 0 and the interest rows in group 1 for GroupItemDecoration.
 */
package com.briterio.interests.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.interests.InterestsViewModel
import com.briterio.interests.model.Interest
import com.briterio.interests.viewholder.InterestViewHolder
import com.briterio.interests.viewholder.SelectAllViewHolder

class InterestsRecyclerViewAdapter(
    private val interests: List<Interest>,
    private val interestsViewModel: InterestsViewModel
) : androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    GroupItemDecoration.GroupableAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_HEADER -> SelectAllViewHolder.newInstance(parent)
            else -> InterestViewHolder.newInstance(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectAllViewHolder -> {

                // The active icon shows only when the flag is exactly true, so a null or false
                // value shows the inactive icon.
                val selectAllIcon =
                    if (interestsViewModel.allInterestsSelected.value == true)
                        R.drawable.icon_fav_interest_all_active
                    else
                        R.drawable.icon_fav_interest_all_inactive

                holder.binding.favoriteBtn.setImageResource(selectAllIcon)
                holder.binding.favoriteBtn.setOnClickListener {

                    // Selects everything only when explicitly not all selected; otherwise deselects everything
                    val shouldSelectAll = interestsViewModel.allInterestsSelected.value == false
                    interests.forEach {
                        if (shouldSelectAll)
                            interestsViewModel.selectInterest(it)
                        else
                            interestsViewModel.deSelectInterest(it)
                    }

                    // Rebinds every row, including this header, so each icon is read again from
                    // the view model after the loop.
                    notifyDataSetChanged()
                }

            }

            is InterestViewHolder -> {

                // Position 0 is the header row
                val interest = interests[position-1]
                // Holders are recycled across positions, so the view model is handed over again on
                // every bind.
                holder.favoriteInterestButton.setViewModel(interestsViewModel)
                holder.bind(interest)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header row, so an empty list still gives a count of 1 with only the
        // header shown.
        return interests.count() + 1
    }


    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM
    }

    override fun getGroupInfo(position: Int): GroupItemDecoration.GroupInfo {

        // With 3 interests, itemCount is 4, and positions 1 to 3 each get GroupInfo(1,3).
        return if (position == 0)
            GroupItemDecoration.GroupInfo(0,0)
        else
            GroupItemDecoration.GroupInfo(1,itemCount-1)
    }

    companion object {


        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1

    }

}
