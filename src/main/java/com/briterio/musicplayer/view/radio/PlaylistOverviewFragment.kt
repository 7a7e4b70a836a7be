/*
 * A fragment that lists the playlists returned by the playlist provider, narrowed by the "filter"
 * and "mode" arguments. The list sits under a toolbar with a search menu and above a sponsor
 * banner. All setup runs once in onViewCreated: insets pad the toolbar and list, the title comes
 * from "nav_title" or the application name, and the list receives its data, a favourites flag and
 * a group decoration. onStart reports a playlists view to analytics each time the fragment starts.
 */
package com.briterio.musicplayer.view.radio

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.musicplayer.R
import com.briterio.musicplayer.databinding.MusicRadioPlaylistsFragmentBinding
import com.briterio.playlist.model.provider.PlaylistDataProvider
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class PlaylistOverviewFragment : CoreFragment(R.layout.music_radio_playlists_fragment) {

    lateinit var binding: MusicRadioPlaylistsFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = MusicRadioPlaylistsFragmentBinding.bind(view)

        setSearchContext("playlist")

        // Pads the toolbar with the top inset and the list with the bottom inset. The
        // requestApplyInsets call that follows makes sure this listener runs at least once.
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(v: View, insets: WindowInsetsCompat, initialState: ViewState) {
                with (binding.toolbar.toolbar) {
                    fitsSystemWindows = false
                    setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
                }

                with (binding.listview) {
                    setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom)
                }
            }
        })
        view.requestApplyInsets()

        // set the toolbar's title
        binding.toolbar.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.applicationName)
        binding.toolbar.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        // The fragment itself receives clicks on the search menu items.
        binding.toolbar.toolbar.setOnMenuItemClickListener(this)

        // set the data
        val listFilter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")

        binding.listview.let { lv ->
            val provider = DataProviders.from(this).get(PlaylistDataProvider::class.java)
            // Loaded synchronously when the view is created, and not reloaded on later starts.
            val data = provider.getDisplayablePlaylists(listFilter, mode)
            val showFavorites = provider.shouldShowMyFavoritesPlaylist()

            lv.setData(data, showFavorites)
            // Each new view brings a new list view, so decorations do not pile up across view
            // recreations.
            lv.addItemDecoration(GroupItemDecoration(lv.context, false, separatorStyle = com.briterio.base.R.style.separator_listitem_playlist))
            // Published through the public listView field, which stays null until the view has
            // been created.
            listView = lv
        }

        // show sponsor banner
        binding.sponsorBannerView.bind(
            arguments?.getString("banner_id")
        )
    }

    override fun onStart() {
        super.onStart()

        Analytics.getAnalytics().trackPlaylistsView()
    }

    var listView: PlaylistListView? = null
}
