/*
 * Runs the app's tabbed main screen: it builds the bottom bar from the edition's enabled menu
 * items, routes the launching intent to a first page, and swaps fragments in the content
 * container. `updateMenu` runs in `onCreate` and again on each edition sync broadcast received
 * between `onStart` and `onStop`. It also sets `listItems` and `useCenteredHomeButton`, which
 * `open`, the back callback and the insets listener read later. `open` decides whether a fragment
 * is pushed onto the back stack, replaces the tab root after clearing the stack, or simply
 * replaces the current one. An insets listener extends the bottom inset by the visible bar and
 * mini player heights.
 */
package com.briterio.base.tabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.Insets
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.databinding.CoreActivityMainBinding
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.base.util.UriUtils
import com.briterio.base.util.equalBundles
import com.briterio.base.util.getNavBottomCompat
import com.briterio.base.view.CoreActivity
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.webview.view.WebviewFragment
import com.squareup.picasso.Target

class MainActivity : CoreActivity() {
    companion object {
        /**
         * Boolean argument key that `open` sets on the first fragment placed into an empty content
         * container.
         */
        const val EXTRA_INITIAL_LAUNCH = "MainActivity.Extra.Initial_LAUNCH"
    }

    private lateinit var binding: CoreActivityMainBinding
    /**
     * Last ordered item list, with the center item already moved, kept before the More truncation;
     * so indexes at or past the last bar slot belong to items reached through More. Null until
     * `updateMenu` first runs.
     */
    private var listItems: List<TabbarItem>? = null

    private val editionDataProvider: EditionDataProvider by lazy {
        DataProviders.from(this)
            .get(EditionDataProvider::class.java)
    }

    private val picassoTargets = mutableListOf<Target>()
    /**
     * Rebuilds the menu on each edition sync broadcast; it is subscribed only between `onStart`
     * and `onStop`.
     */
    private val editionSyncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateMenu()
        }
    }
    /**
     * True when a center item sits at index 2; it picks the home tab for back handling and startup
     * and the bar height used for insets. `updateMenu` sets it in `onCreate` before any of these
     * read it.
     */
    private var useCenteredHomeButton = true

    /**
     * Used when there is no edition or it yields no usable item; with a single item the bar is
     * hidden.
     */
    private val fallbackMenu: List<TabbarItem> by lazy {
        listOf(
            TabbarItem(
                id = 1,
                title = getString(R.string.general_menu_news_title),
                iconName = "feed",
                iconUrl = null,
                order = 1,
                link = ItemLink(
                    linkType = "internal_link",
                    internal_url = CoreApp.from(this).urlScheme + "feed"
                )
            )
        )
    }

    /**
     * Starts disabled, and `open` enables it whenever the selected tab is not home. A back press
     * then selects home (index 2 in the centered layout, else 0) instead of leaving the activity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val selectedIndex = binding.bottomNavigationView.selectedPosition
            val targetIndex = if (useCenteredHomeButton) 2 else 0
            if (selectedIndex != targetIndex) {
                binding.bottomNavigationView.selectItem(targetIndex)
            }
        }

    }

    fun getBottomTabView(): ViewGroup {
        return binding.bottomNavigationView
    }

    fun getOverlayContainer(): ViewGroup {
        return binding.overlayContainerViewGroup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoreActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Added after the binding exists, because the callback reads `bottomNavigationView`.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Must run before routing below, since the default tab choice and `open` depend on
        // `useCenteredHomeButton` and `listItems`.
        val items = updateMenu()

        val data = intent.data ?: intent.getStringExtra("openPage")?.toUri()
        // A notification link arrives as JSON; a parse failure is logged and treated as absent, so
        // routing falls through to the URI or the default tab.
        val rawLink = intent.getStringExtra("Notification.Extra.RawLink")?.let {
            try {
                Api.getGson().fromJson(it, ItemLink::class.java)
            } catch (e: Exception) {
                ServiceProvider.get(CrashLoggingService::class.java).logException(e)
                null
            }
        }

        when {
            // Priority is the notification link, then the URI, then the default tab.
            rawLink != null -> {
                rawLink.executeAction(this)
                // Removed so the same intent, read again after recreation, does not repeat the
                // action.
                intent.removeExtra("Notification.Extra.RawLink")
            }

            data != null -> {
                // Web URLs that are not app deep links open in a WebviewFragment. Other URIs go to
                // `CoreApp.open`, and if that returns false the first tab opens instead.
                if ((data.scheme == "http" || data.scheme == "https")
                    && !UriUtils.isDeeplinkUri(data, this)
                ) {
                    val webview = WebviewFragment()
                    webview.arguments = Bundle().apply {
                        putString("WebviewFragment.URL", data.toString())
                    }
                    open(webview, data)
                    intent.data = null
                    intent.removeExtra("openPage")
                } else if (!CoreApp.from(this).open(this, data)) {
                    items.firstOrNull()?.executeAction(this)
                }
            }

            // In the centered layout the center item at index 2 is the start tab; the fallback to
            // the first item only matters if the list is shorter.
            useCenteredHomeButton -> {
                (items.getOrNull(2) ?: items.firstOrNull())?.executeAction(this)
            }

            else -> {
                items.firstOrNull()
                    ?.executeAction(this)
            }
        }

        // Adjust padding of the fragment container when the bottom navigation is visible
        ViewCompat.setOnApplyWindowInsetsListener(binding.content) { v, insets ->
            var additionalHeight =
                if (binding.bottomNavigationView.visibility == View.VISIBLE) {
                    // Example: bar visible, not centered, player visible at 60px, giving a bottom
                    // inset of system bottom + core_bottom_height + 60.
                    if (useCenteredHomeButton) {
                        v.resources.getDimensionPixelSize(R.dimen.core_bottom_center_home_height)
                    } else {
                        v.resources.getDimensionPixelSize(R.dimen.core_bottom_height)
                    }
                } else {
                    0
                }

            // The player height can be 0 before layout; the `requestApplyInsets` calls in
            // `onCreate` and `updateMenu` rerun this listener.
            if (binding.playerContainer.isVisible) {
                additionalHeight += binding.playerContainer.height
            }

            // Both the legacy system window insets and the navigationBars type are extended, so
            // children reading either API see the extra bottom space.
            val adaptedInsets = insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom + additionalHeight
            ).let {
                // Reads the navigation bars from the original insets, so the extra height is added
                // once.
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val updatedBars = Insets.of(
                    navigationBars.left,
                    navigationBars.top,
                    navigationBars.right,
                    navigationBars.bottom + additionalHeight
                )
                WindowInsetsCompat.Builder(it)
                    .setInsets(
                        WindowInsetsCompat.Type.navigationBars(),
                        updatedBars
                    )
                    .build()
            }

            adaptedInsets
        }

        // Add the mini player
        val musicPlayerWidget =
            CoreApp.from(this@MainActivity).getWidget(
                this@MainActivity,
                "com.briterio.musicplayer",
                "miniplayer",
                binding.playerContainer,
                null
            )

        // Hides the container when no mini player widget exists, then reapplies insets so the
        // padding drops its height.
        binding.playerContainer.isGone = musicPlayerWidget == null
        binding.root.requestApplyInsets()
    }

    /**
     * Maps enabled edition menu items to tab items, sorts them by `order`, and uses `fallbackMenu`
     * when nothing remains. Returns the full list, not the truncated bar list.
     */
    private fun updateMenu(): List<TabbarItem> {
        val menuItems = editionDataProvider.edition
            ?.enabled_menu_items
            ?.mapNotNull { TabbarItem.fromEditionMenuItem(this, it) }
            ?.sortedBy { it.order }
            ?.takeIf { it.isNotEmpty() }
            ?: fallbackMenu

        // When a center item exists and the menu has at least three items it is moved to index 2,
        // the middle slot of the bar, and back navigation and startup then treat index 2 as home.
        val centerIndex = menuItems.indexOfFirst { it.isCenterItem }
        // Example: [C*, A, B, D] has centerIndex 0; the center item is removed and reinserted at
        // 2, giving [A, B, C*, D]. Size > 2 guarantees index 2 is valid after the removal.
        useCenteredHomeButton = centerIndex >= 0 && menuItems.size > 2
        val listItems = if (useCenteredHomeButton) {
            menuItems.toMutableList()
                .apply {
                    val centerItem = removeAt(centerIndex)
                    add(2, centerItem)
                }
        } else {
            menuItems
        }

        // Example: with maxItemCount 5 and 7 items, the bar shows the first 4 plus a More item,
        // and items 4 to 6 are reached through More.
        val menuList = if (listItems.size > binding.bottomNavigationView.maxItemCount) {
            listItems.subList(
                0,
                binding.bottomNavigationView.maxItemCount - 1
            ) + TabbarItem.createMoreItem(this)
        } else {
            listItems
        }

        // hide bottom nav if menu contains only 1 item
        binding.bottomNavigationView.isGone = menuItems.size <= 1
        binding.root.requestApplyInsets()

        // The bar is reset only when the list differs by equality, so syncs that bring the same
        // content keep the current selection.
        if (this.listItems != listItems) {
            this.listItems = listItems
            binding.bottomNavigationView.setItems(menuList, this.useCenteredHomeButton)
        }

        return listItems
    }

    /**
     * Unlike `onCreate`, there is no webview or default-tab fallback here. If both a URI and a
     * notification link are present, both actions run in that order.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val link = intent.data ?: intent.getStringExtra("openPage")?.toUri()

        if (link != null) {
            CoreApp.from(this).open(this, link)
        }

        intent.getStringExtra("Notification.Extra.RawLink")?.let {
            val entity = try {
                Api.getGson().fromJson(it, ItemLink::class.java)
            } catch (e: Exception) {
                ServiceProvider.get(CrashLoggingService::class.java).logException(e)
                null
            }
            entity?.executeAction(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Accessing the lazy provider here first resolves it from `DataProviders`.
        editionDataProvider?.subscribe(editionSyncReceiver)
    }

    override fun onStop() {
        super.onStop()
        editionDataProvider?.unsubscribe(editionSyncReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        picassoTargets.clear()
    }

    /**
     * Shows `fragment` for `link` in the content container, choosing between a push onto the back
     * stack and a reset of the tab's root, and updating tab selection and back handling.
     */
    fun open(fragment: CoreFragment, link: Uri) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content)
        val newArgs = fragment.arguments
        val currArgs = currentFragment?.arguments

        // No-op when the same fragment class is already shown with equal arguments, both null or
        // equal by `equalBundles`.
        if (currentFragment?.javaClass == fragment.javaClass &&
            (
                    (currArgs == null && newArgs == null)
                            || (currArgs != null && newArgs != null
                            && currArgs.equalBundles(newArgs))
                    )
        ) {
            return
        }

        // Index into `listItems`; it can exceed the visible slots, and it is -1 when no tab
        // matches.
        val currentMenuItemIndex = findCorrespondingMenuItemIndex(link)
        val moreItemIndex = binding.bottomNavigationView.maxItemCount - 1

        // In effect: the link matches no tab while the More slot is selected.
        val isHandlingMoreFragment =
            (currentMenuItemIndex == -1
                    && moreItemIndex == binding.bottomNavigationView.maxItemCount - 1
                    && binding.bottomNavigationView.selectedPosition == moreItemIndex)

        // The link matches a visible regular slot that is also the selected one.
        val isHandlingRegularFragment =
            (currentMenuItemIndex in 0..<binding.bottomNavigationView.maxItemCount - 1)
                    && binding.bottomNavigationView.selectedPosition == currentMenuItemIndex

        // For a matched selected tab, this is true when the link's path differs from the tab's
        // root path, i.e. a deeper page. With index -1 `getOrNull` yields null, so it is true
        // whenever the link has a path, except for a MoreFragment.
        val isTabRootBeingResetToSelectionPath =
            if (currentMenuItemIndex == -1 && fragment is MoreFragment) {
                false
            } else (isHandlingRegularFragment || isHandlingMoreFragment)
                    && this.listItems?.getOrNull(currentMenuItemIndex)?.link?.let {
                Uri.parse(it.internal_url ?: it.url ?: "").path
            } != link.path

        // `&&` binds tighter than `||`, so keep_current_menu_selection=true alone makes this true.
        val shouldResetCurrentTab =
            (isHandlingRegularFragment || isHandlingMoreFragment)
                    && isTabRootBeingResetToSelectionPath
                    || link.getQueryParameter("keep_current_menu_selection") == "true"

        // True unless the link matches a visible regular slot or the fragment is MoreFragment; a
        // link matching hidden index 6 still starts a new stack.
        val startNewTabStack =
            !((currentMenuItemIndex in 0..<binding.bottomNavigationView.maxItemCount - 1
                    && currentMenuItemIndex != -1)
                    || fragment is MoreFragment)

        // replace_current replaces the current fragment without adding it to the back stack
        // and without resetting the selected tab.
        val forceReplaceCurrentTab = link.getQueryParameter("replace_current") == "true"

        val pushFragment =
            !forceReplaceCurrentTab && (shouldResetCurrentTab || startNewTabStack)

        // Example: max 5, link matches index 1 while tab 3 is selected. Neither handling flag
        // holds and there is no new stack, so the stack is cleared and tab 1 is selected.
        val replaceCurrentFragment = !pushFragment && !forceReplaceCurrentTab
        if (replaceCurrentFragment) {
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            if (currentMenuItemIndex >= 0 && binding.bottomNavigationView.selectedPosition != currentMenuItemIndex) {
                // Only reachable past the regular slots for a MoreFragment, where the coercion
                // selects the More slot.
                val index = currentMenuItemIndex.coerceAtMost(moreItemIndex)
                binding.bottomNavigationView.selectItem(index, false)
            }
        }

        // Check the childCount of the content container in order to add `InitialLaunch`
        // arg to the fragment args if currently there is no child fragment
        if (binding.content.childCount == 0) {
            val args = fragment.arguments ?: Bundle()
            args.putBoolean(EXTRA_INITIAL_LAUNCH, true)
            fragment.arguments = args
        }

        // Only add to the back stack when pushing on top of an existing fragment
        val addToBackStack =
            pushFragment && supportFragmentManager.findFragmentById(R.id.content) != null

        // Show the back button on the pushed fragment
        if (addToBackStack) {
            if (fragment.arguments != null) {
                fragment.requireArguments().putBoolean("CoreFragment.ShowBackButton", true)
            } else {
                fragment.arguments = Bundle().also {
                    it.putBoolean("CoreFragment.ShowBackButton", true)
                }
            }
        }

        var transaction = supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, fragment)

        if (addToBackStack) {
            transaction = transaction.addToBackStack(null)
        }
        transaction.commit()

        // Disable the back callback when the home tab is selected
        val homeTabIndex = if (useCenteredHomeButton) 2 else 0
        // Reads the selection after any `selectItem` above, so the callback reflects the tab just
        // shown.
        onBackPressedCallback.isEnabled = binding.bottomNavigationView.selectedPosition != homeTabIndex
    }

    /**
     * Returns the index of the menu item whose link matches the given uri on host, path,
     * fragment and the `filter` and `mode` query parameters, or -1 if none matches.
     */
    private fun findCorrespondingMenuItemIndex(link: Uri): Int {
        // Items without an internal or external URL are skipped. Scheme and other query parameters
        // are ignored, and null equals null, so a link with no filter matches an item with no
        // filter.
        return this.listItems?.withIndex()?.firstNotNullOfOrNull { (index, item) ->
            val url = item.link?.internal_url ?: item.link?.url ?: return@firstNotNullOfOrNull null
            val uri = Uri.parse(url)

            if (uri.host == link.host
                && link.path == uri.path
                && uri.fragment == link.fragment
                && uri.getQueryParameter("filter") == link.getQueryParameter("filter")
                && uri.getQueryParameter("mode") == link.getQueryParameter("mode")
            ) {
                index
            } else {
                null
            }
        } ?: -1
    }

    /**
     * Adds `view` above the content and shows a background whose tap dispatches a normal back
     * press. If root insets are known, the view's bottom padding is set to the navigation bar
     * height.
     */
    fun addOverlay(view: View) {
        getOverlayContainer()?.addView(view)

        // Show the background and dismiss the view on click
        binding.overlayBackground.apply {
            isVisible = true
            onClick {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        val rootWindowInsets = ViewCompat.getRootWindowInsets(binding.content)
        rootWindowInsets?.getNavBottomCompat()?.let { navBottom ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navBottom)
        }
    }

    fun removeOverlay() {
        // Hides the background and removes every overlay view at once.
        binding?.overlayBackground?.isVisible = false
        getOverlayContainer()?.removeAllViews()
    }

    /**
     * Hiding slides the bar down by its height and the player by the bar plus player height, so
     * both leave together; showing returns both to 0. Duration is in milliseconds. Translation
     * leaves layout and the insets padding unchanged.
     */
    fun animateBottomView(hide: Boolean, duration: Int) {
        binding?.bottomNavigationView?.let { view ->
            val translation = if (hide) view.height.toFloat() else 0f
            view.animate()
                .setDuration(duration.toLong())
                .translationY(translation)

            val playerContainer = binding.playerContainer
            playerContainer.animate()
                .setDuration(duration.toLong())
                .translationY(if (hide) view.height + playerContainer.height.toFloat() else 0f)
        }
    }
}
