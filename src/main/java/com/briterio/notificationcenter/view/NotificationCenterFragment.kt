/*
 * Shows the stored push notifications as a list, or an empty-state group when there are none.
 * onViewCreated builds the screen in a fixed order: binding, inset handling, toolbar menu and
 * title, list layout and decoration, then loadData. loadData needs binding to be set already.
 * onStart, which runs on every start, records the current time as last opened on the provider and
 * tracks a view event. The list is filled once per view creation, so returning to an existing view
 * doesn't reload it.
 */
package com.briterio.notificationcenter.view

import android.os.Bundle
import android.view.View

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager

import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable

import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.notificationcenter.R
import com.briterio.notificationcenter.databinding.NotificationcenterFragmentBinding

import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class NotificationCenterFragment : CoreFragment(R.layout.notificationcenter_fragment) {

    private lateinit var binding: NotificationcenterFragmentBinding

    /**
     * Resolved on first use, which is normally the loadData call at the end of onViewCreated.
     */
    private val dataProvider by lazy { DataProviders.from(this).get(PushNotificationDataProvider::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSearchContext("notification")

        // Bind views
        binding = NotificationcenterFragmentBinding.bind(view)

        // Apply insets: top to the toolbar, bottom to the list
        Insetter.setOnApplyInsetsListener(binding.toolbar.root, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                // Left, right and bottom toolbar padding are reset to zero, so only the top inset
                // remains. The list keeps its other padding and gets only the bottom inset.
                view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                binding.recyclerview.updatePadding(bottom = insets.systemWindowInsetBottom)
            }
        })

        // Setup menu
        val toolbarTitle = binding.toolbar.txtToolbarTitle
        binding.toolbar.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        binding.toolbar.toolbar.setOnMenuItemClickListener(this)

        // Title
        if (arguments != null && arguments!!.containsKey("nav_title")) {
            toolbarTitle.text = requireArguments().getString("nav_title")
        } else {
            toolbarTitle.setText(com.briterio.base.R.string.notifications_title)
        }

        // Setup list
        binding.recyclerview.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerview.addItemDecoration(
            GroupItemDecoration(
                view.context,
                false,
                separatorStyle = com.briterio.base.R.style.separator_listitem_notification
            )
        )

        // Insert data in the list
        loadData()
    }

    override fun onStart() {
        super.onStart()
        dataProvider.setLastOpened(System.currentTimeMillis())
        Analytics.getAnalytics().trackNotificationsView()
    }

    private fun loadData() {
        // Each call builds a new adapter from a fresh query. An empty result shows emptyGroup and
        // hides the list; any other result does the reverse.
        val data = dataProvider.findAll()

        // Display the data
        binding.emptyGroup.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerview.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE

        // Each row inflates notificationcenter_li_notification and binds it to one item of the
        // wrapped list.
        val adapter = BindableRecycleViewAdapter(requireContext(), R.layout.notificationcenter_li_notification, ArrayListObservable(data))
        binding.recyclerview.adapter = adapter
    }
}
