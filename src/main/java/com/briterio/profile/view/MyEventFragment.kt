/*
 * Shows the favourites screen. It inflates the search menu into the toolbar and pads the toolbar
 * and list with the system window insets. It takes the title from the "nav_title" argument and
 * switches between the bookmark list and an empty container by row count. The list's first count
 * is reported before any listener can be attached, so the current adapter count is read directly
 * once and the listener handles later changes. The sponsor banner is bound with the "banner_id"
 * argument.
 */
package com.briterio.profile.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import com.briterio.base.view.CoreFragment
import com.briterio.profile.R
import com.briterio.profile.databinding.ProfileFragmentMyeventBinding
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class MyEventFragment : CoreFragment(
    layoutId = R.layout.profile_fragment_myevent
) {

    private lateinit var binding: ProfileFragmentMyeventBinding

    private val toolbar: Toolbar?
        get() = view?.findViewById(com.briterio.performers.R.id.toolbar)

    private val toolbarTitle: TextView?
        get() = view?.findViewById(com.briterio.performers.R.id.txt_toolbar_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ProfileFragmentMyeventBinding.bind(view)

        activity?.menuInflater?.let {
            it.inflate(com.briterio.base.R.menu.search_menu, toolbar?.menu)
            toolbar?.setOnMenuItemClickListener(this)
        }
        // System window insets are applied by hand in the listener below.
        toolbar?.fitsSystemWindows = false

        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                toolbar?.let {
                    // Only the top padding follows the status bar inset; the other sides keep
                    // their current values.
                    it.setPadding(it.paddingLeft, insets.systemWindowInsetTop, it.paddingRight, it.paddingBottom)
                }
                val favorites = binding.favorites
                // The bottom inset goes on the list padding, so its last rows can scroll above the
                // navigation bar.
                favorites.setPadding(
                    favorites.paddingLeft,
                    favorites.paddingTop,
                    favorites.paddingRight,
                    insets.systemWindowInsetBottom
                )
            }
        })

        toolbarTitle?.text =
            arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.favourites_title)

        binding.favorites.setEventListener(object : MyBookmarksView.EventListener {
            override fun onAdapterCountChanged(items: Int) {
                // A count of 0 shows the empty container and hides the list; any other count does
                // the reverse.
                binding.emptyContainer.visibility = if (items == 0) View.VISIBLE else View.GONE
                binding.favorites.visibility = if (items == 0) View.GONE else View.VISIBLE
            }
        })

        // With no adapter the count is -1, which, like 0, shows the empty container.
        val count = binding.favorites.adapter?.itemCount ?: -1
        binding.emptyContainer.visibility = if (count > 0) View.GONE else View.VISIBLE
        binding.favorites.visibility = if (count > 0) View.VISIBLE else View.GONE

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))
    }
}
