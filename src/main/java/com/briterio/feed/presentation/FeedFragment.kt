/*
 * Shows the card feed under a collapsing toolbar themed by the current edition, with a header
 * image or auto-scrolling carousel, two action buttons and an optional chatbot button.
 * onViewCreated binds the views, applies window insets, may play a launch animation, then runs
 * updateStyles and initFeedList. onResume refreshes the unread state and styles and subscribes
 * broadcast receivers to card, interest, notification and login changes; card, interest and login
 * events go through onCardsUpdated to reload the list. onPause undoes those subscriptions and
 * stops the carousel handler. The auto-scroll runnable and the page callback share
 * carouselScrollIntervalMs to decide whether to reschedule.
 */
package com.briterio.feed.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager2.widget.ViewPager2
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import co.selrania.android.utils.network.ConnectivityUtils
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.VersionComparator
import com.briterio.base.util.isConditionMet
import com.briterio.base.view.BriterioSnackbar
import com.briterio.base.view.CoreFragment
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.database.entity.getFeedBgFile
import com.briterio.edition.model.database.entity.getFeedHeroFile
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.feed.R
import com.briterio.feed.adapter.CarouselAdapter
import com.briterio.feed.adapter.FeedListAdapter
import com.briterio.feed.databinding.FeedFragmentBinding
import com.briterio.feed.util.NpaLinearLayoutManager
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.notification.repository.PushNotificationRepository
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is its own pull-to-refresh listener (registered in onViewCreated) and app bar
 * offset listener (added in onResume, removed in onPause).
 */
class FeedFragment :
    CoreFragment(R.layout.feed_fragment),

    SwipeRefreshLayout.OnRefreshListener, // pull fresh cards
    AppBarLayout.OnOffsetChangedListener // restyle header buttons and fade the title when collapsing toolbar
{
    // Assigned in onViewCreated; the receivers, the carousel runnable and onOffsetChanged all read
    // it, so they must only run after that.
    internal lateinit var binding: FeedFragmentBinding

    // Outlives the view: onDestroyView only detaches it from the RecyclerView, so initFeedList
    // reuses it and reattaches it on the next view.
    private var listAdapter: FeedListAdapter? = null
    private var listLayoutManager: LinearLayoutManager? = null

    // Set true after onResume registers the receivers and false after onPause unregisters them, so
    // a resume never registers them twice.
    private var isSubscribed = false
    // updateNotificationState only changes this flag; the action buttons show it when
    // configureActionButtons next runs through updateStyles, for example in onResume.
    private var hasUnreadNotifications = false // Cached unread state for the notifications action button
    // Milliseconds derived from the edition's carouselInterval in seconds (5 becomes 5000); null
    // when the edition has no interval, which disables auto-scroll.
    private var carouselScrollIntervalMs: Long? = null
    // Kept so setupCarousel can unregister the previous callback, because updateStyles and with it
    // setupCarousel run again on every resume.
    private var carouselPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    // Set inside the posted block, so the launch animation plays once per fragment instance.
    private var hasRunLaunchAnimation = false

    // Looked up on every access; requireContext throws if the fragment is not attached.
    private val favoritesDataProvider: FavoritesDataProvider
        get() = DataProviders.from(requireContext()).get(FavoritesDataProvider::class.java)

    // Shared by the card, interest and login-state subscriptions; each event reloads the feed
    // list.
    private val cardUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onCardsUpdated()
        }
    }

    private val notificationUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateNotificationState()
        }
    }

    // Bound to the main looper so the carousel runnable touches views on the UI thread.
    private val handler = Handler(Looper.getMainLooper())
    // Advances the carousel one page and reschedules itself while a positive interval is set.
    private val carouselScrollRunnable = object : Runnable {
        override fun run() {
            val runnable = this
            binding.feedCarousel.apply {
                val adapter = adapter
                // With no adapter the count is -1, so the check below fails and the pager is sent
                // to page -1 / 2, which is 0.
                val itemCount = adapter?.itemCount ?: -1
                if (currentItem + 1 < itemCount) {
                    setCurrentItem(currentItem + 1, true)
                }
                else {
                    // At the last virtual page it jumps without animation to the middle, e.g.
                    // itemCount 300 at page 299 goes to 150, so scrolling can continue.
                    setCurrentItem(itemCount / 2, false)
                }

                // Any pending copy is removed before re-posting so only one scheduled run exists.
                if ((carouselScrollIntervalMs ?: -1) > 0) {
                    this@FeedFragment.handler.removeCallbacks(runnable)
                    this@FeedFragment.handler.postDelayed(runnable, carouselScrollIntervalMs!!)
                }
            }
        }
    }

    companion object {
        /**
         * An optional boolean that when set this will animate the feed in from the bottom
         */
        const val EXTRA_INITIAL_LAUNCH = "MainActivity.Extra.Initial_LAUNCH"
    }

    // binding must be assigned before the inset listener, updateStyles and initFeedList, which all
    // use it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        setSearchContext("card")

        binding = FeedFragmentBinding.bind(view)

        // Setup insets
        Insetter.setOnApplyInsetsListener(view) { v, insets, initialState ->
            val appbarMarginTop = insets.systemWindowInsetTop
            // Pushes the toolbar below the status bar.
            binding.toolbar.setMargin(top = appbarMarginTop)

            val navBarPadding = insets.systemWindowInsetBottom
            // Adds the nav bar inset to the padding recorded from the initial view state, so
            // repeated inset passes do not keep stacking padding.
            binding.feedlist.apply { setPadding(paddingLeft, paddingTop, paddingRight, navBarPadding + initialState.paddings.bottom) }

            // Adjust chatbot button margin for gesture navbar
            binding.btnChatbot.apply { setMargin(bottom = navBarPadding) }

            // Adjust feed padding for chatbot button
            if (binding.btnChatbot.visibility == View.VISIBLE) {
                // afterLayout waits until the button has a measured height, then extends the list
                // padding by it so the last card can scroll above the button.
                binding.btnChatbot.apply {
                    afterLayout {
                        val chatbotButton = this
                        binding.feedlist.apply {
                            setPadding(
                                paddingLeft,
                                paddingTop,
                                paddingRight,
                                navBarPadding + initialState.paddings.bottom + chatbotButton.measuredHeight,
                            )
                        }
                    }
                }
            }

            binding.collapsingToolbarLayout.apply {
                // Scrim appears once the visible header is shorter than 16dp plus the status bar
                // inset plus the toolbar height; onOffsetChanged uses the same trigger to switch
                // button styles.
                setScrimVisibleHeightTrigger(ScreenUtils.dp2px(v.context, 16f).toInt() + insets.systemWindowInsetTop + this@FeedFragment.resources.getDimensionPixelSize(R.dimen.feed_toolbar_height))
            }


        }
        // Triggers the listener above once the view is attached.
        view.requestApplyInsets()

        binding.collapsingToolbarLayout.apply {
            setContentScrimResource(com.briterio.base.R.drawable.titlebar_container)
            setStatusBarScrimResource(com.briterio.base.R.drawable.titlebar_container)
        }

        // Title comes from the "nav_title" argument, else the application name, and is reused as
        // the accessibility pane title.
        binding.txtToolbarTitle.text = arguments?.getString("nav_title") ?: (getString(com.briterio.base.R.string.applicationName))
        view.accessibilityPaneTitle = binding.txtToolbarTitle.text

        val shouldAnimateLaunch = arguments?.getBoolean(EXTRA_INITIAL_LAUNCH, false) ?: false
        // Runs only for a fresh start (no saved state) when the argument asks for it and it has
        // not played yet.
        if(shouldAnimateLaunch && savedInstanceState == null && !hasRunLaunchAnimation) {
            // Posted so it runs after layout, when the list already has child views to animate.
            binding.appBarLayout.post {
                hasRunLaunchAnimation = true
                TransitionSet()
                    .setOrdering(TransitionSet.ORDERING_TOGETHER)
                    .addTransition(Fade(Fade.IN).setInterpolator { input -> 2 * (input - 0.25f) })
                    .addTransition(Slide(Gravity.BOTTOM))
                    .setDuration(400L)
                    .apply {
                        // Hide all children of our list
                        binding.feedlist.visibility = View.VISIBLE
                        // Children are hidden before beginDelayedTransition and shown after it, so
                        // the transition animates that visibility change.
                        for (index in 0 until binding.feedlist.childCount) {
                            binding.feedlist.getChildAt(index).visibility = View.INVISIBLE
                        }

                        // Transition between them
                        TransitionManager.beginDelayedTransition(binding.feedlist, this)

                        // Show all children
                        for (index in 0 until binding.feedlist.childCount) {
                            binding.feedlist.getChildAt(index).visibility = View.VISIBLE
                        }

                    }
            }
        }

        binding.swiperefresh.setOnRefreshListener(this)

        updateStyles()
        initFeedList()
    }

    // Maps the edition's action type names to button configurations; "notifications" becomes a
    // read or unread variant from hasUnreadNotifications, and missing fields default to
    // "practical" and "search".
    private fun configureActionButtons(edition: Edition) {

        val resolveActionType = fun(type: String): String {
            return if (type == "notifications") {
                if (hasUnreadNotifications) {
                    "notifications_unread"
                }
                else {
                    "notifications_read"
                }
            }
            else {
                type
            }
        }

        binding.btnAction1.configure(edition.feed_action_1?.let {
            resolveActionType(it)
        } ?: "practical")
        binding.btnAction2.configure(edition.feed_action_2?.let {
            resolveActionType(it)
        } ?: "search")

    }

    // updateNotificationState runs before updateStyles so the action buttons are configured with
    // the current unread state.
    override fun onResume() {
        updateNotificationState()
        updateStyles()
        super.onResume()

        // Keep track of toolbar scrolling to alter view state
        binding.appBarLayout.addOnOffsetChangedListener(this)

        // Subscriptions are undone in onPause, so this runs on each resume after a pause.
        if (!isSubscribed) {
            // listen to card data changes
            DataProviders.from(this).get(CardDataProvider::class.java)?.subscribe(cardUpdateReceiver)
            // listen to interest changes
            DataProviders.from(this).get(FavoritesDataProvider::class.java)?.subscribeOnInterests(cardUpdateReceiver)
            DataProviders.from(this).get(PushNotificationDataProvider::class.java)?.subscribe(notificationUpdateReceiver)
            IdentityProviderManager.registerLoginStateChanged(requireContext(), cardUpdateReceiver) // subscribe on login state changes
            isSubscribed = true
        }

        // Reloads the list even when no broadcast arrived while paused.
        onCardsUpdated() // make sure we have the latest cards
        // track screen view
        Analytics.getAnalytics().trackNewsFeedView()

    }

    // Detaches the list adapter so the old RecyclerView does not keep it, and lets the carousel
    // adapter release its resources; listAdapter itself stays for reuse.
    override fun onDestroyView() {
        // avoid stale data and leaks
        binding.feedlist.adapter = null
        (binding.feedCarousel.adapter as? CarouselAdapter)?.cleanup()

        super.onDestroyView()
    }

    // Returns early when detached, since the lookups below need a context.
    private fun updateNotificationState() {
        // Nothing can be done at this moment, so dont do anything.
        if (context == null) return

        val databaseStorage = DatabaseStorage.get(requireContext())
        val notificationRepository =  databaseStorage.getRepository(PushNotification::class.java) as PushNotificationRepository
        val pushNotificationDataProvider = DataProviders.from(requireContext()).get(PushNotificationDataProvider::class.java)

        val latestNotificationTimestamp = notificationRepository.latestUnreadNotificationTimestamp
        val lastOpened = pushNotificationDataProvider.getLastOpened()
        // Unread only when there is an unread notification timestamp and the list was never opened
        // or last opened before that timestamp.
        hasUnreadNotifications = latestNotificationTimestamp != null && (lastOpened == null || lastOpened < latestNotificationTimestamp)
    }

    // Applies the current edition's theme: images fall back from the edition to its parent
    // edition, then to bundled drawables when no cached file exists. Called from onViewCreated and
    // onResume, so every step here must be safe to repeat.
    private fun updateStyles() {
        // Fragment not initialized yet?
        val context = context ?: return
        val editionDataProvider = DataProviders.from(this).get(EditionDataProvider::class.java)!!
        val edition = editionDataProvider.edition
        val parentEdition = editionDataProvider.parentEdition

        binding.btnChatbot.isVisible = edition?.chatbotLink?.actionType != null
        binding.btnChatbot.contentDescription = getString(com.briterio.base.R.string.accessibility_news_btn_chatbot_hint)
        // The click listener is replaced on each call, so repeated styling does not add handlers.
        binding.btnChatbot.onClick {
            val link = edition?.chatbotLink?.getWebviewLink(it.context)
            // Opens a web view link in the chatbot dialog; otherwise lets the link run its own
            // action.
            if (link != null) ChatbotDialogFragment.show(childFragmentManager, link)
            else edition?.chatbotLink?.executeAction(it.context)
            Analytics.getAnalytics().trackChatbotOpen()
        }

        if (edition != null) {
            val editionId = edition.edition_alias?.lowercase(Locale.ENGLISH) ?: ""

            val width = ScreenUtils.getWidthPx(context)
            // Image URL is chosen for the screen width, using the parent edition's image when the
            // edition has none.
            val bgImageUrl = edition.feed_background_image?.getUrl(width) ?: parentEdition?.feed_background_image?.getUrl(width)
            val headerImageUrl = edition.feed_hero_image?.getUrl(width) ?: parentEdition?.feed_hero_image?.getUrl(width)
            val bgFile = edition.getFeedBgFile(requireContext(), bgImageUrl)
            val headerFile = edition.getFeedHeroFile(requireContext(), headerImageUrl)


            // Only a file already on disk is loaded; otherwise the bundled logo is shown directly.
            if (headerFile?.exists() == true) {
                Picasso.get().load(headerFile).error(com.briterio.base.R.drawable.img_logo_big).into(binding.imgLogo)
            } else {
                binding.imgLogo.setImageResource(com.briterio.base.R.drawable.img_logo_big)
            }

            // Carousel is shown for any non-empty list; arrows, page indicator and its backdrop
            // only when there is more than one item.
            binding.feedCarousel.isVisible = edition.carouselItems.let { it != null && it.isNotEmpty() }
            val hasMultipleCarouselItems = edition.carouselItems?.let { it.count() > 1 } ?: false
            binding.carouselPageIndicator.isVisible = hasMultipleCarouselItems
            binding.btnNextCarouselItem.isVisible = hasMultipleCarouselItems
            binding.btnPreviousCarouselItem.isVisible = hasMultipleCarouselItems
            binding.carouselBgIndicator.isVisible = hasMultipleCarouselItems // Show carousel transparancy
            // INVISIBLE rather than GONE keeps the logo's space in the header while the carousel
            // covers it.
            binding.imgLogo.visibility = if (binding.feedCarousel.isVisible) View.INVISIBLE else View.VISIBLE

            if (edition.carouselItems?.isNotEmpty() == true) {
                setupCarousel(edition, context)
            }

            if (bgFile?.exists() == true) {
                Picasso.get().load(bgFile).error(com.briterio.base.R.drawable.bg_feed).into(binding.imgBgFeed)
            } else {
                binding.imgBgFeed.setImageResource(com.briterio.base.R.drawable.bg_feed)
            }

            // Expects a string Color.parseColor accepts, such as #RRGGBB.
            edition.feed_background_color?.let { backgroundColor ->
                binding.feedlist.setBackgroundColor(Color.parseColor(backgroundColor))
            }

            configureActionButtons(edition)

        } else {
            // Without an edition only the default background is applied; buttons and carousel keep
            // their layout state.
            binding.coordinatorLayout.setBackgroundResource(com.briterio.base.R.drawable.bg_feed)
        }
    }

    // Builds the carousel from the edition's items that pass version, OS, condition and interest
    // filters, starts it in the middle of a repeated page range so it can scroll both ways, and
    // schedules auto-scroll.
    private fun setupCarousel(edition: Edition, context: Context) {
        binding.feedCarousel.offscreenPageLimit = 2
        val versionName = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName!!
        } catch (ex: Exception) {
            ""
        }
        val interests = favoritesDataProvider.favoriteInterests.map { it.id }
        // An item stays only if the app version is within its optional min and max, it is not
        // disabled for Android, its condition holds, and it has no interests or shares at least
        // one with the user's favorites.
        val carouselItems = edition.carouselItems?.filter {
            // version check
            (it.minAppVersion == null || VersionComparator.isRequirementMet(it.minAppVersion!!, versionName))
                    && (it.maxAppVersion == null || VersionComparator.isRequirementMet(versionName, it.maxAppVersion!!))
        }?.filter {
            // os
            it.androidEnabled ?: true
        }?.filter {
            // condition
            it.condition.isConditionMet(context)
        }?.filter {
            // interests
            it.interests == null || it.interests!!.isEmpty() || it.interests!!.any { interests.contains(it) }
        }

        // Non-null here because updateStyles calls this only for a non-empty list; after filtering
        // the list may still be empty.
        val carouselAdapter = CarouselAdapter(context, carouselItems!!, binding.feedCarousel)
        // Disable user input (swipe) when we have only one item.
        // This results in the swipe animation on the top of the screen, this does not work well
        // together with a semi transparent background.
        binding.feedCarousel.isUserInputEnabled = carouselItems.count() != 1
        binding.feedCarousel.adapter = carouselAdapter
        // Drops the callback from a previous setup so events are not handled twice.
        carouselPageChangeCallback?.let { binding.feedCarousel.unregisterOnPageChangeCallback(it) }
        binding.feedCarousel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The pager's first child is its internal RecyclerView; the view holder for the
                // selected position is passed to the adapter.
                binding.feedCarousel.getChildAt(0).let { it as? RecyclerView }
                    ?.findViewHolderForAdapterPosition(position)?.let {
                        (binding.feedCarousel.adapter as? CarouselAdapter)?.onPageSelected(it)
                    }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                when (state) {
                    // Dragging or settling cancels the pending auto-scroll so it does not fight
                    // the user.
                    ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> {
                        handler.removeCallbacks(carouselScrollRunnable)
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        // Auto-scroll restarts once the pager is idle again.
                        if ((carouselScrollIntervalMs ?: -1) > 0) {
                            handler.postDelayed(carouselScrollRunnable, carouselScrollIntervalMs!!)
                        }

                        // Converts the virtual position to a real item index, e.g. 3 items at page
                        // 151 gives 151 % 3 = 1.
                        val currentItemIndex = binding.feedCarousel.currentItem % carouselItems.size
                        binding.carouselPageIndicator.init(carouselItems.size, currentItemIndex)
                        binding.carouselPageIndicator.invalidate()
                        Analytics.getAnalytics().trackCarouselVisible(
                            carouselItems[currentItemIndex].id.toString(),
                            carouselItems[currentItemIndex].id.toString()
                        )
                    }
                }
            }
        }.also { carouselPageChangeCallback = it })
        // Starts at a multiple of the item count, e.g. 3 items and a multiplier of 100 gives page
        // 150, whose index 150 % 3 = 0 matches the indicator below.
        binding.feedCarousel.setCurrentItem(carouselItems.size * (carouselAdapter.carouselMultiplier / 2), false)
        binding.carouselPageIndicator.init(carouselItems.size, 0)
        binding.carouselPageIndicator.updatePageIndicatorDrawables(
            com.briterio.base.R.drawable.icon_carousel_stepper_active,
            com.briterio.base.R.drawable.icon_carousel_stepper_inactive
        )

        // Seconds become milliseconds; null stays null.
        carouselScrollIntervalMs = edition.carouselInterval?.let { it * 1000L }
        // Only a positive interval schedules auto-scroll; any earlier post is removed first.
        if ((edition.carouselInterval ?: -1) > 0) {
            handler.removeCallbacks(carouselScrollRunnable)
            handler.postDelayed(carouselScrollRunnable, carouselScrollIntervalMs ?: 0L)
        }

        // Buttons step one virtual page; the repeated range lets them go past the last or first
        // real item.
        binding.btnNextCarouselItem.onClick {
            binding.feedCarousel.setCurrentItem(binding.feedCarousel.currentItem + 1)
        }
        binding.btnPreviousCarouselItem.onClick {
            binding.feedCarousel.setCurrentItem(binding.feedCarousel.currentItem - 1)
        }
    }

    /**
     * Called by SwipeToRefreshLayout when the user try to pull a reload.
     */
    override fun onRefresh() {
        // Without a network connection the spinner is stopped at once and a snackbar is shown
        // instead of syncing.
        val context = context ?: return
        if (!ConnectivityUtils.hasNetworkConnection(context)) {
            binding.swiperefresh.isRefreshing = false
            BriterioSnackbar.showInternetSnackBar(binding.swiperefresh)
        } else {
            // sync new cards in the background, then update the feed on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                DataProviders.from(this@FeedFragment).get(CardDataProvider::class.java)!!.sync(true)

                CoroutineScope(Dispatchers.Main).launch {
                    refreshFeedAfterSync(this@FeedFragment)
                }
            }
        }
    }


    // Mirrors onResume: removes the offset listener and unregisters every receiver, then stops
    // auto-scroll, which setupCarousel restarts on the next resume.
    override fun onPause() {
        binding.appBarLayout.removeOnOffsetChangedListener(this)

        // unsubscribe card updates
        DataProviders.from(this).get(CardDataProvider::class.java)?.unsubscribe(cardUpdateReceiver)
        // unsubscribe notification updates
        DataProviders.from(this).get(PushNotificationDataProvider::class.java)?.unsubscribe(notificationUpdateReceiver)
        DataProviders.from(this).get(FavoritesDataProvider::class.java)?.unsubscribe(cardUpdateReceiver)
        // unsubscribe login state changes
        IdentityProviderManager.unregisterLoginStateChanged(requireContext(), cardUpdateReceiver)
        isSubscribed = false

        handler.removeCallbacks(carouselScrollRunnable)

        super.onPause()
    }

    // Stops the pull-to-refresh spinner and reloads the list.
    private fun onCardsUpdated() {
        Log.d("Card", "onCardsUpdated()")
        binding.swiperefresh.isRefreshing = false
        initFeedList()
    }

    // Creates the layout manager once per view and the adapter once per fragment; later calls
    // reload the existing adapter and reattach it if onDestroyView detached it.
    private fun initFeedList() {

        if(binding.feedlist.layoutManager == null) {
            listLayoutManager = NpaLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.feedlist.layoutManager = listLayoutManager
        }
        var adapter = listAdapter

        if (adapter == null) {

            adapter = FeedListAdapter(requireContext())
            adapter.setHasStableIds(true)
            listAdapter = adapter
            // false makes the RecyclerView drop its existing views instead of keeping them for the
            // new adapter.
            binding.feedlist.swapAdapter(adapter, false)

        }
        else {

            adapter.reloadData()

            if(binding.feedlist.adapter == null) {
                binding.feedlist.adapter = adapter
            }

        }

    }
    /**
     * AppBarLayout.OnOffsetChangedListener to fade the toolbar title when scrolling
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Note verticalOffset is 0 or negative
        // Value should be nearly or equal to the collapsed state
        // If we go full to the top the verticalOffset will be 0
        val collapsingBar = binding.collapsingToolbarLayout
        // Collapsed once the scrolled distance exceeds the header height minus the scrim trigger,
        // e.g. height 600 and trigger 300 switch at an offset below -300.
        if (collapsingBar.height - collapsingBar.scrimVisibleHeightTrigger < -verticalOffset) {
            binding.btnAction1.setStyle(false)
            binding.btnAction2.setStyle(false)
            // Cancelling first stops a running opposite fade before the new one starts.
            binding.txtToolbarTitle.animate().cancel()
            binding.txtToolbarTitle.animate().alpha(1f)
        } else {
            binding.btnAction1.setStyle(true)
            binding.btnAction2.setStyle(true)
            binding.txtToolbarTitle.animate().cancel()
            binding.txtToolbarTitle.animate().alpha(0f)
        }
    }

}
