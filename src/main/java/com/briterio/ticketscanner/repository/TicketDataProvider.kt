package com.briterio.ticketscanner.repository

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.ticket.Ticket
import com.briterio.ticket.TicketRepository
import com.briterio.ticketscanner.api.TicketService
import com.briterio.ticketscanner.api.model.TicketErrorResponse
import com.briterio.ticketscanner.api.model.TicketRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's tickets: added by code through the ticketing service and kept in the "global"
 * database. Every change is broadcast as UPDATE.
 */
class TicketDataProvider : DataProvider() {

    companion object {
        const val UPDATE = "TicketDataProvider.UPDATE"
        private const val VALIDATION_DIALOG = "com.briterio.ticketscanner.view.ValidationInputDialogFragment"
    }

    private val ticketService by lazy {
        Api.createRestAdapterBuilder(context)
            .baseUrl(CoreApp.from(context).functionApiUrl)
            .build()
            .create(TicketService::class.java)
    }

    private val repository: TicketRepository
        get() = DatabaseStorage.getDatabase(context, "global", null).getRepository(Ticket::class.java) as TicketRepository

    val tickets: List<Ticket>
        get() = repository.findAll()

    fun getTicket(id: String): Ticket? = repository.findById(id)

    fun store(ticket: Ticket) {
        repository.addOrReplace(ticket)
        publish()
    }

    fun delete(ticket: Ticket) {
        repository.deleteById(ticket.getId())
        publish()
    }

    /**
     * Refreshes every stored ticket; one the service no longer knows is removed.
     */
    fun requestUpdate() {
        CoroutineScope(Dispatchers.IO).launch {
            for (ticket in tickets) {
                try {
                    val response = ticketService.getTicket(Api.festival(context), Api.edition(context), ticket.getId()).execute()
                    if (response.isSuccessful) response.body()?.let { storeFromService(it) }
                    else if (response.code() == 404) repository.deleteById(ticket.getId())
                } catch (e: Exception) {
                    ServiceProvider.get(CrashLoggingService::class.java).logException(e)
                }
            }
            publish()
        }
    }

    /**
     * Stores the tickets of the signed-in account, when the edition links tickets to accounts.
     */
    fun fetchUserTickets() {
        val identity = IdentityProviderManager.initialize(context).currentIdentity ?: return
        if (DataProviders.from(context).get(EditionDataProvider::class.java).edition?.syncTicketsForLinkedAccount != true) return

        CoroutineScope(Dispatchers.IO).launch {
            try {
                ticketService.getUserTickets(Api.festival(context), Api.edition(context), identity.id, identity.idToken)
                    .execute().body()?.data?.forEach { storeFromService(it) }
                publish()
            } catch (e: Exception) {
                ServiceProvider.get(CrashLoggingService::class.java).logException(e)
            }
        }
    }

    /**
     * Sends a code, or the values and query of a validation request, to the ticketing service.
     * A valid ticket is stored and handed to the callback. When the service asks for more input
     * and an activity is given, a ValidationInputDialogFragment asks it and takes the flow over;
     * otherwise the callback gets the refusal message.
     */
    fun addTicket(
        activity: FragmentActivity?,
        type: String? = null,
        code: String? = null,
        identifier: String? = null,
        values: List<String>? = null,
        queryMap: Map<String, String?>? = null,
        callback: (Boolean, Ticket?, String?) -> Unit
    ) {
        val query = queryMap.orEmpty().filterValues { it != null }.mapValues { it.value!! }
        ticketService.addTicket(Api.festival(context), Api.edition(context), code, query, TicketRequest(type, identifier, values))
            .enqueue(object : Callback<Ticket> {
                override fun onResponse(call: Call<Ticket>, response: Response<Ticket>) {
                    val ticket = response.body()
                    if (response.isSuccessful && ticket != null) {
                        storeFromService(ticket)
                        publish()
                        callback(true, ticket, null)
                        return
                    }
                    val error = try {
                        Api.getGson().fromJson(response.errorBody()?.string(), TicketErrorResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    if (activity != null && !error?.inputs.isNullOrEmpty()) {
                        // The dialog lives with the ticket screens and is found by name, as modules
                        // are; its arguments are its properties.
                        val fragments = activity.supportFragmentManager
                        (fragments.fragmentFactory.instantiate(activity.classLoader, VALIDATION_DIALOG) as DialogFragment).apply {
                            arguments = bundleOf("errorMessage" to error?.errorMessage, "validationFields" to error?.inputs, "queryMap" to error?.query)
                        }.show(fragments, null)
                    } else {
                        callback(false, null, error?.errorMessage ?: response.message())
                    }
                }

                override fun onFailure(call: Call<Ticket>, t: Throwable) {
                    callback(false, null, t.message)
                }
            })
    }

    /**
     * The description the user wrote stays when the service sends the ticket again.
     */
    private fun storeFromService(ticket: Ticket) {
        ticket.customDescription = repository.findById(ticket.getId())?.customDescription ?: ticket.customDescription
        repository.addOrReplace(ticket)
    }

    private fun publish() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(UPDATE))
    }
}
