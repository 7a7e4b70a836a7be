/*
 * Routes ticket deep links to TicketFragment and adds tickets from link query parameters. onCreate
 * must run first: it obtains the TicketDataProvider and registers a receiver that refetches the
 * user's tickets on every login-state change. addTicket reports the outcome to analytics. On
 * success it opens the ticket's details, and on failure it shows an error dialog.
 */
package com.briterio.ticketscanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import co.selrania.android.navigation.kotlin.startActivity
import com.briterio.base.IModule
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.ticketscanner.repository.TicketDataProvider
import com.briterio.ticketscanner.view.TicketDetailActivity
import com.briterio.ticketscanner.view.TicketFragment

class Module : IModule {

    /**
     * Set in onCreate. The receiver and addTicket both use it, so neither may run before onCreate.
     */
    private lateinit var ticketDataProvider: TicketDataProvider

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            ticketDataProvider.fetchUserTickets()
        }
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)

        ticketDataProvider = DataProviders.from(context).get(TicketDataProvider::class.java)

        // Registration comes after ticketDataProvider is assigned, so the receiver never sees it
        // uninitialised.
        IdentityProviderManager.registerLoginStateChanged(context, receiver)
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {

        if (uri.host == "tickets" && uri.path == "/add") {
            // Builds a name-to-value map from the query. getQueryParameter returns the first
            // value, so tickets/add?code=X&code=Y&email=E gives {code=X, email=E}.
            val queryMap = uri.queryParameterNames.associate { Pair(it, uri.getQueryParameter(it)) }.toMap(HashMap())
            // With no parameters, tickets/add falls through to the plain tickets branch below.
            if (queryMap.isNotEmpty()) {
                addTicket(context, queryMap)
                // This fragment gets no arguments, unlike the one built for the plain tickets
                // branch.
                return TicketFragment()
            }
        }

        if (uri.host == "tickets") {
            val fragment = TicketFragment()
            // The given options bundle is reused as the arguments when present, and the URI query
            // parameters are then loaded into it.
            fragment.arguments = options ?: Bundle()
            fragment.arguments?.loadUriQueryParams(uri)

            return fragment
        }
        // Other hosts go to IModule's default open.
        return super.open(context, uri, options)
    }

    private fun addTicket(context: Context, queryMap: HashMap<String, String?>?, openDetails: Boolean = true, silentFail: Boolean = false) {
        // A context that is not an AppCompatActivity is passed as null, and a null queryMap
        // becomes an empty map.
        ticketDataProvider.addTicket(context as? AppCompatActivity, null, queryMap = queryMap ?: HashMap()) { success, ticket, errorMessage ->

            if (success && ticket != null) {
                // A missing code, email or identifier is tracked as an empty string.
                Analytics.getAnalytics().trackTicketAddSuccess(ticket.code ?: "", ticket.email ?: "", ticket.identifier ?: "")
                // Details open only from an activity context.
                if (openDetails && context is AppCompatActivity) {
                    context.startActivity<TicketDetailActivity> {
                        ticketId = ticket.id.toString()
                    }
                }
            } else if (errorMessage != null) {
                // A failure without an error message is neither tracked nor shown. Every failure
                // with a message is tracked as UNKNOWN_ERROR.
                Analytics.getAnalytics().trackTicketAddFailed(ticket?.code ?: "", BriterioAnalytics.TicketAddFailedError.UNKNOWN_ERROR)

                if (!silentFail) {
                    // A non-activity context counts as not finishing, so the dialog is still built
                    // on it.
                    val isFinishingOrDestroyed = context is AppCompatActivity && context.isFinishing
                    if (!isFinishingOrDestroyed) {
                        // Wrapping the context applies the platform Material dialog theme to the
                        // alert.
                        AlertDialog.Builder(ContextThemeWrapper(context, android.R.style.Theme_Material_Dialog_NoActionBar))
                            .setTitle(R.string.wallet_scan_alert_error_title)
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.general_alert_btn_ok, null)
                            .show()
                    }
                }
            }
        }
    }
}
