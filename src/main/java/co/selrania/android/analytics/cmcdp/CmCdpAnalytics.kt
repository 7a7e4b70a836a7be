/*
 * Every tracked event goes into an in-memory queue and is written to a cache file at once.
 * sendEvents then posts the whole queue as one JSON array and keeps it aside as the batch in
 * transit. When the request fails or gets an unsuccessful status, the batch is put back at the
 * front of the queue. All of the shared queue state is changed only inside synchronized methods,
 * because the OkHttp callbacks run on another thread.
 */
package co.selrania.android.analytics.cmcdp

import android.content.Context
import co.selrania.android.analytics.CoreTracker
import co.selrania.android.analytics.Tracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends events to the customer data platform's events API, in batches. Each event's
 * "event_type_id" property names its event type; the other properties are the event. Queued events
 * are kept in a file under filesDir until the platform has accepted them.
 */
class CmCdpAnalytics(private val mContext: Context, private val mDebuggable: Boolean) : CoreTracker(), Callback {

    companion object {
        const val TARGET = "cm-cdp"
        /**
         * The %s is filled with the tenant id when the request is built.
         */
        const val API_URL = "https://api.cdp.cm.com/events/v1.0/tenants/%s/events"
        const val EVENT_TYPE_ID = "event_type_id"

        const val TENANT_ID = "tenantId"
        const val PRODUCT_TOKEN = "productToken"
        const val INSTANT_TRACKING = "trackInstantly"
        /**
         * Config key for replacing the OkHttp client used for sending.
         */
        const val HTTP_CLIENT = "okHttpClient"

        private const val CACHE_FILENAME = "cm-cdp-cache"
    }

    private val gson = Gson()
    /**
     * The list type is kept in full so Gson reads the cache back as a list of maps, not as untyped
     * objects.
     */
    private val eventsType = object : TypeToken<MutableList<Map<String, Any?>>>() {}.type

    private var isLoaded = false
    /**
     * Events waiting for the next request; at most one batch is ever in transit, held in
     * eventsInTransit.
     */
    private var eventsToSend = mutableListOf<Map<String, Any?>>()
    private var eventsInTransit = mutableListOf<Map<String, Any?>>()

    private var tenantId: String? = null
    private var productToken: String? = null
    private var trackInstantly = true
    private var okHttpClient = OkHttpClient()

    override fun isLoaded(): Boolean = isLoaded

    @Synchronized
    override fun load() {
        val file = File(mContext.filesDir, CACHE_FILENAME)
        if (file.exists()) {
            // Cached events go in front of anything queued before loading, so the oldest events
            // stay first.
            gson.fromJson<MutableList<Map<String, Any?>>>(file.readText(), eventsType)?.let { eventsToSend.addAll(0, it) }
        }
        isLoaded = true
    }

    override fun setConfigProperty(key: String, value: Any?) {
        when (key) {
            TENANT_ID -> tenantId = value as? String
            PRODUCT_TOKEN -> productToken = value as? String
            // A null or non-Boolean value turns instant sending back on.
            INSTANT_TRACKING -> trackInstantly = value as? Boolean ?: true
            // A value that is not an OkHttpClient leaves the current client in place.
            HTTP_CLIENT -> okHttpClient = value as? OkHttpClient ?: okHttpClient
        }
    }

    override fun setVariable(key: String, value: Any?) {
    }

    override fun setHashedUserId(hashedUserId: String?): Tracker = this

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {
        trackAny(eventName, type, properties)
    }

    override fun trackNonFatal(throwable: Throwable) {
    }

    @Synchronized
    fun trackAny(eventName: String, type: String, properties: Map<String, Any?>?) {
        // The cache is read first, so writing the queue below cannot drop what it held.
        if (!isLoaded) load()
        val event = properties ?: emptyMap()
        if (isLoggingEnabled()) {
            log(target = TARGET, event = "$type $eventName", parameters = event.mapValues { "${it.value}" })
        }
        // Properties {event_type_id=7, a=1} become {EventTypeId=7, Event={a=1}}; without
        // event_type_id the EventTypeId is null.
        eventsToSend.add(mapOf("EventTypeId" to event[EVENT_TYPE_ID], "Event" to event - EVENT_TYPE_ID))
        // The cache is written before any send, so the event survives if the process dies now.
        writeEventsToCache()

        // With instant tracking off, events wait in the queue until sendEvents is called.
        if (trackInstantly) {
            sendEvents()
        }
    }

    /**
     * Posts everything queued in one request; does nothing while a request is in flight or before
     * the tenant and product token are set.
     */
    @Synchronized
    fun sendEvents() {
        val tenantId = tenantId ?: return
        val productToken = productToken ?: return
        // Only one request is in flight at a time; events tracked meanwhile wait for a later
        // sendEvents call.
        if (eventsInTransit.isNotEmpty() || eventsToSend.isEmpty()) {
            return
        }
        // The batch is a snapshot, so events added during the request go to the next batch.
        eventsInTransit = eventsToSend.toMutableList()
        eventsToSend.clear()

        okHttpClient.newCall(Request.Builder()
                .url(API_URL.format(tenantId))
                .header("X-CM-PRODUCTTOKEN", productToken)
                .post(gson.toJson(eventsInTransit).toRequestBody("application/json".toMediaType()))
                .build()
        ).enqueue(this)
    }

    @Synchronized
    override fun onResponse(call: Call, response: Response) {
        // Only the status is used, so the body is closed at once.
        response.close()
        if (!response.isSuccessful) {
            // With [a,b] in transit and [c] queued, a failed status gives the queue [a,b,c]. No
            // new send is started here; the events wait for the next sendEvents call.
            eventsToSend.addAll(0, eventsInTransit)
        }
        eventsInTransit.clear()
        writeEventsToCache()
    }

    @Synchronized
    override fun onFailure(call: Call, e: IOException) {
        // A network error returns the batch just as a bad status does.
        eventsToSend.addAll(0, eventsInTransit)
        eventsInTransit.clear()
        writeEventsToCache()
    }

    /**
     * Events in transit are written too, so they are not lost when the process dies before the
     * answer.
     */
    private fun writeEventsToCache() {
        // In-transit events are written first, so after a reload they keep their place ahead of
        // newer ones.
        File(mContext.filesDir, CACHE_FILENAME).writeText(gson.toJson(eventsInTransit + eventsToSend))
    }
}
