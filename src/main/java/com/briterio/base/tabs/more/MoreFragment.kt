/*
 * Builds the More screen from the current edition's enabled menu items, listing only those that do
 * not fit in the tab bar. Items are put in the tab bar's order, the first four are dropped, and
 * the rest are sorted by title. They are then flattened so each group's children follow their
 * parent, while a parallel list of group ranges gets exactly one entry per flattened item. Both
 * lists go to MoreAdapter with the edition's header image and link, and window insets pad the
 * toolbar top and the list bottom.
 */
package com.briterio.base.tabs.more

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.databinding.MainFragmentMenuBinding
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.TabbarItem
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.edition.model.provider.EditionDataProvider
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class MoreFragment : CoreFragment(R.layout.main_fragment_menu) {

    private val editionDataProvider by lazy {
        DataProviders.from(this).get(EditionDataProvider::class.java)
    }

    private val binding by viewBinding(MainFragmentMenuBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter: MoreAdapter

        binding.txtToolbarTitle.setText(R.string.more_title)

        // Without an edition, the screen keeps only its title and gets no adapter.
        val edition = editionDataProvider.edition ?: return

        // In the order of the tab bar, which moves its first centre item into its first four slots.
        val items = edition.enabled_menu_items.mapNotNull {
            TabbarItem.fromEditionMenuItem(view.context, it)
        }.sortedBy { it.order }.let { list ->
            val center = list.firstOrNull { it.isCenterItem }
            // The identity comparison removes only the chosen centre instance, and with no centre
            // item the list is unchanged.
            listOfNotNull(center) + list.filter { it !== center }
        }

        // The first four items are shown in the tab bar, so only the rest are listed, sorted by
        // title.
        val sorted = when {
            items.size > 4 -> items.subList(4, items.size).sortedBy { it.title }
            else -> null
        }

        // With four or fewer items there is nothing to list, so the screen navigates back instead.
        if (sorted == null) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }

        //preprocess for list group support
        val expandedItems = mutableListOf<TabbarItem>()
        val groupInfos = mutableListOf<GroupItemDecoration.GroupInfo>()

        var lastGroupInfo: GroupItemDecoration.GroupInfo? = null
        sorted.forEach { item ->
            val groupItemPos = expandedItems.size
            val hasGroup = item.children.isNotEmpty()

            when (hasGroup) {
                true -> {
                    // A grouped entry spans from its own position to that position plus its child
                    // count. With a title, the entry itself is added as the section header;
                    // without one, only its children are added under the same range.
                    val groupInfo = GroupItemDecoration.GroupInfo(groupItemPos, groupItemPos + item.children.size)
                    when {
                        !item.title.isNullOrEmpty() -> {
                            expandedItems.add(item)
                            groupInfos.add(groupInfo)
                        }
                    }

                    expandedItems.addAll(item.children)
                    item.children.forEach { _ -> groupInfos.add(groupInfo) }
                }
                else -> {
                    expandedItems.add(item)
                    //the current lastgroup still has some items, no end in sight, just add it!
                    val lgi = lastGroupInfo
                    // A plain item reuses the current run's range while that range still reaches
                    // this position.
                    when (lgi != null && lgi.groupEndPosition >= groupItemPos) {
                        true -> groupInfos.add(lgi)
                        else -> {
                            // Example with sorted A, B, G (two children), C: A at 0 finds G next
                            // among the remaining items, giving range (0, 1). B at 1 reuses it,
                            // and G takes (2, 4). C at 5 has nothing left, giving (5, 5).
                            val itemsLeft = sorted.filterNot { expandedItems.contains(it) }
                            //find the index of the next group
                            val nextGroupIndex = itemsLeft.indexOfFirst {
                                it.children.isNotEmpty()
                            }.let {
                                when (it < 0) {
                                    true -> itemsLeft.size
                                    else -> it
                                }
                            }
                            lastGroupInfo = GroupItemDecoration.GroupInfo(groupItemPos, groupItemPos + nextGroupIndex)
                            groupInfos.add(lastGroupInfo!!)
                        }
                    }
                }
            }
        }

        binding.recyclerview.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerview.addItemDecoration(GroupItemDecoration(view.context, separatorStyle = R.style.separator_listitem_more))
        adapter = MoreAdapter(
            items = expandedItems,
            groupInfo = groupInfos,
            headerImage = edition.more_header_image,
            headerImageLink = edition.more_header_link
        )

        binding.recyclerview.adapter = adapter

        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
                binding.recyclerview.updatePadding(bottom = insets.systemWindowInsetBottom)
            }
        })
    }

    /**
     * Tracks the view every time the fragment starts, not only when it is first created.
     */
    override fun onStart() {
        super.onStart()
        Analytics.getAnalytics().trackMenuMoreView();
    }

}
