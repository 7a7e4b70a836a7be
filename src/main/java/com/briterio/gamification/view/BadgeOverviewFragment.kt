/*
 * Shows one game's badges in a two-column grid and reloads them whenever a local broadcast reports
 * a game update. onCreate obtains the games data provider. onViewCreated builds the grid, its span
 * rule and the inset padding. Each onStart then registers the receiver and calls loadData, and
 * onStop unregisters it, so reloads happen only while the fragment is started. loadData fills the
 * toolbar, the empty state and a new adapter, and it sets hasGameCompletionBadge, which the span
 * lookup reads when the grid lays out.
 */
package com.briterio.gamification.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.gamification.R
import com.briterio.gamification.adapter.BadgesRecyclerViewAdapter
import com.briterio.gamification.databinding.GamificationBadgeFragmentOverviewBinding
import com.briterio.gamification.model.Badge
import com.briterio.gamification.provider.GamesDataProvider
import dev.chrisbanes.insetter.Insetter

class BadgeOverviewFragment : CoreFragment(R.layout.gamification_badge_fragment_overview) {
    companion object {
        /**
         * Argument key for the game id; without it loadData returns early, and analytics receives
         * an empty string instead.
         */
        const val ARG_GAME_ID = "BadgeOverviewFragment.Arg.GameID"
    }

    private val binding by viewBinding { GamificationBadgeFragmentOverviewBinding.bind(it) }

    private lateinit var gamesDataProvider: GamesDataProvider
    private lateinit var mLayoutManager: GridLayoutManager

    /**
     * Written only by loadData from the first badge of the latest load, so the span lookup always
     * reflects the most recent data.
     */
    private var hasGameCompletionBadge = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gamesDataProvider = DataProviders.from(this).get(GamesDataProvider::class.java)
    }

    override fun onStart() {
        super.onStart()

        Analytics.getAnalytics().trackGameDetailView(arguments?.getString(ARG_GAME_ID).orEmpty())

        // Registered here and unregistered in onStop, so the receiver can only call loadData while
        // the fragment is started.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(receiver, IntentFilter("GamesDataProvider.gameUpdated"))

        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        mLayoutManager = GridLayoutManager(requireContext(), 2)

        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: when the first badge is the completion badge, position 0 spans both
                // columns and positions 1 and 2 share the next row; otherwise every badge takes
                // one of the two columns.
                return if (position == 0 && hasGameCompletionBadge) {
                    2
                } else {
                    1
                }
            }
        }
        binding.listview.layoutManager = mLayoutManager

        val itemDecoration = GridItemDecoration(binding.listview)
        binding.listview.addItemDecoration(itemDecoration)

        // Moves the toolbar below the status bar and pads the list bottom so its last row clears
        // the navigation bar.
        Insetter.setOnApplyInsetsListener(view) { _, windowInsets, _ ->
            binding.toolbar.updatePadding(top = windowInsets.systemWindowInsetTop)
            binding.listview.updatePadding(bottom = windowInsets.systemWindowInsetBottom)
        }
    }

    /**
     * Any broadcast with the game-updated action reloads the whole screen; the intent's extras are
     * ignored.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadData()
        }
    }


    private fun loadData() {
        // A missing argument or an unknown game leaves the current views unchanged.
        val gameId = arguments?.getString(ARG_GAME_ID) ?: return
        val game = gamesDataProvider.loadGame(gameId) ?: return
        val items = gamesDataProvider.loadBadges(gameId)

        binding.txtToolbarTitle.text = game.name

        // Check for finished badge
        gamesDataProvider.unlockCompletionBadge(gameId)

        val firstBadge = items.firstOrNull()

        // An empty list gives a null first badge, so the flag becomes false and no cell spans two
        // columns.
        hasGameCompletionBadge = firstBadge?.trigger == Badge.TRIGGER_GAME_COMPLETED

        // showScan is nullable, so only an explicit true adds the scan button. The menu is cleared
        // first because loadData runs on every start and broadcast, and each run would otherwise
        // inflate another copy.
        if (game.showScan == true) {
            binding.toolbar.menu?.clear()
            binding.toolbar.inflateMenu(R.menu.gamification_scan_button_menu)
            binding.toolbar.setOnMenuItemClickListener(this)
        }

        binding.groupEmptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.listview.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE

        // A new adapter replaces the previous one on every load instead of updating it.
        val adapter = BadgesRecyclerViewAdapter(game, items)

        binding.listview.adapter = adapter
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_camera -> {
                try {
                    // Any exception from launching the camera, such as no app handling the intent,
                    // is logged instead of crashing, and the click still counts as handled.
                    requireContext().startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
                } catch (ex: Exception) {
                    ServiceProvider.get(CrashLoggingService::class.java).logException(ex)
                }
                true
            }
            else -> {
                super.onMenuItemClick(item)
            }
        }
    }

}
