/*
 * Shows the stored tickets in a swipeable pager, opens on the ticket whose id came with the
 * launch, and lets the user delete the ticket on screen. The list is read once in onCreate and
 * shared by the adapter and the delete button, so both index the same, possibly reversed, order.
 * While the screen is open, the window runs at full brightness and stays on. Screen security is
 * turned on in onStart and off in onDestroy.
 */
package com.briterio.ticketscanner.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import co.selrania.android.navigation.kotlin.ActivityExtras
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.ScreenSecurityManager
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.CoreActivity
import com.briterio.ticket.Ticket
import com.briterio.ticketscanner.databinding.TicketscannerActivityDetailBinding
import com.briterio.ticketscanner.repository.TicketDataProvider

class TicketDetailActivity : CoreActivity() {

    private val ticketDataProvider: TicketDataProvider by lazy { DataProviders.from(this).get<TicketDataProvider>() }

    private lateinit var binding: TicketscannerActivityDetailBinding

    var ticketId: String? by ActivityExtras()

    override fun onStart() {
        super.onStart()
        ScreenSecurityManager.enableScreenSecurity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StyleUtil.getDrawableFromStyle(
            this,
            R.style.tabbar_container,
            android.R.attr.background
        )?.let {
            window?.setBackgroundDrawable(it)
        }
        binding = TicketscannerActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A value of 1f is the maximum and applies to this window only, without changing the
        // system setting.
        window.attributes = window.attributes.apply { screenBrightness = 1f }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        injectViews()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ico_back_bidirection))

        val tickets = ticketDataProvider.tickets

        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val isPortait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // Pages are shown in reverse order for right-to-left layouts
        val pagerTickets = if (isRtl) tickets.reversed() else tickets
        // Searches the list that may already be reversed, so the index matches the adapter. For
        // tickets A, B, C in right-to-left the pager holds C, B, A, and id A gives 2. A null or
        // unmatched ticketId gives -1.
        val position = pagerTickets.indexOfFirst { it.id == ticketId }

        // Swiping between tickets works only in portrait.
        binding.viewpager.setPagingEnabled(if (isPortait) true else false)
        binding.viewpager.adapter = TicketPagerAdapter(
            supportFragmentManager,
            pagerTickets
        )
        binding.viewpager.currentItem = position
        // A negative margin of half the left padding lets pages overlap into it: with 32 px of
        // padding the margin is -16.
        binding.viewpager.pageMargin = -(binding.viewpager.paddingLeft / 2)
        // Keeps two pages alive on each side of the current one.
        binding.viewpager.offscreenPageLimit = 2

        binding.btnDelete.onClick {
            // getOrNull makes the button do nothing when the list is empty or the index is out of
            // range.
            pagerTickets.getOrNull(binding.viewpager.currentItem)?.let {
                ContextThemeWrapper(this, android.R.style.Theme_Material_Dialog_NoActionBar).run {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.wallet_alert_delete_ticket_title)
                        .setMessage(R.string.wallet_alert_delete_ticket_body)
                        .setPositiveButton(R.string.general_alert_btn_yes) { _, _ ->
                            ticketDataProvider.delete(it)
                            // Closes the screen instead of refreshing it, because pagerTickets and
                            // the adapter still hold the deleted ticket.
                            finish()
                        }
                        .setNegativeButton(R.string.general_alert_btn_no, null)
                        .show()
                }
            }
        }

        // Turns the top and bottom system window insets into container margins and passes the
        // insets on as they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { _, windowInsets ->
            binding.container.setMargin(
                top = windowInsets.systemWindowInsetTop,
                bottom = windowInsets.systemWindowInsetBottom
            )
            windowInsets
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenSecurityManager.disableScreenSecurity(this)
    }

    /**
     * Builds one TicketDetailFragment per position and gives it only the ticket id.
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and calls getItem
     * only for positions not yet created.
     */
    class TicketPagerAdapter(
        fm: FragmentManager,
        private val tickets: List<Ticket>
    ) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = TicketDetailFragment().apply {
            ticketId = tickets[position].id
        }

        override fun getCount() = tickets.size
    }
}
