/*
 * Queues analytics events as LambdaEvent records, keeps the pending queue as JSON in the app's
 * files directory, and posts it in batches through ICDPService. trackAny appends an event and
 * rewrites the cache, then calls sendEvents when trackInstantly is set. sendEvents moves the whole
 * queue into eventsInTransit and enqueues one request, with this object as the callback.
 * onResponse and onFailure either drop that batch or put it back at the front of the queue, and
 * then rewrite the cache. Config properties should be set before load, because loadCache may send
 * at once and apiService keeps the okHttpClient it sees on first use.
 */
package co.selrania.android.analytics.lambda

import android.content.Context
import co.selrania.android.analytics.CoreTracker
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LambdaAnalytics(private val mContext: Context, private val mDebuggable: Boolean) : CoreTracker(), Callback<Unit> {

    // MARK: - Companion Object

    companion object {

        // Constants

        const val TARGET = "briterio-lambda"
        const val EVENT = "cdp_event"

        /**
         * Cache file name under Context.filesDir; the file holds only eventsToSend, never
         * eventsInTransit.
         */
        private const val CACHE_FILENAME = "briterio-lambda-cache"

        // Flags

        private const val ENABLED_EVENTS_FILENAME = "briterio-lambda-enabled"
        const val ENABLED_EVENTS = "enabledEvents"
        /**
         * Keys handled by setConfigProperty; any other key is ignored there.
         */
        const val EVENT_IDENTIFIER = "eventIdentifier"
        const val USER_ID = "userId"
        const val CHILD_EDITION_IDENTIFIER = "childEditionIdentifier"
        const val EDITION_IDENTIFIER = "editionIdentifier"
        const val INSTANT_TRACKING = "trackInstantly"
        const val HTTP_CLIENT = "okHttpClient"
    }

    // MARK: - Properties

    // State

    private var isLoaded = false

    /**
     * Pending events, oldest first; replaced from the cache in loadCache and refilled at the front
     * when a batch is not delivered.
     */
    private var eventsToSend = mutableListOf<LambdaEvent>()
    /**
     * The batch of the one request in flight; while it is non-empty, sendEvents does nothing until
     * a callback clears it.
     */
    private var eventsInTransit = mutableListOf<LambdaEvent>()

    /**
     * Replaceable through HTTP_CLIENT, but only before apiService is first read, since the lazy
     * builder captures the client at that moment.
     */
    private var okHttpClient: OkHttpClient = OkHttpClient()

    private val apiService: ICDPService by lazy {
        Retrofit.Builder()
                .baseUrl("https://app.briterio.com")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ICDPService::class.java)
    }

    /**
     * Also used for the cache file, so cached events and request bodies share one JSON form.
     */
    private val gson: Gson by lazy {
        GsonBuilder()

                // Exclude static and transient fields
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)

                // Exclude classes
                .addDeserializationExclusionStrategy(object : ExclusionStrategy {

                    // For deserialization
                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        // Skips reflection Field and Method types wherever they appear; individual
                        // fields are never skipped here.
                        return (clazz == Field::class.java || clazz == Method::class.java)
                    }

                    override fun shouldSkipField(f: FieldAttributes?): Boolean {
                        return false
                    }
                })

                // Exclude classes
                .addSerializationExclusionStrategy(object : ExclusionStrategy {

                    // For serialization
                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        return (clazz == Field::class.java || clazz == Method::class.java)
                    }

                    override fun shouldSkipField(f: FieldAttributes?): Boolean {
                        return false
                    }
                })

                // Build gson
                .create()
    }

    // Flags

    var eventIdentifier: String? = null
    /**
     * sendEvents does nothing until eventIdentifier, editionIdentifier and userId are all
     * non-null; childEditionIdentifier may stay null, and Retrofit then omits the query parameter.
     */
    var userId: String? = null
    var childEditionIdentifier: String? = null
    var editionIdentifier: String? = null
    /**
     * When false, events are only queued and cached until sendEvents is called.
     */
    var trackInstantly = true

    // MARK: - Loading

    override fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun load() {
        // The cache is read before isLoaded turns true, so a cached batch may already be sent
        // during load.
        loadCache()
        isLoaded = true
    }

    private fun loadCache() {

        // Get file
        val file = File(mContext.filesDir, CACHE_FILENAME)

        // Check file exists
        if (file.exists()) {

            // Get file content into memory
            file.readText().also {
                if (it.isNotBlank()) {
                    // A parse error keeps the current queue and only prints the trace; a null
                    // parse result also keeps it.
                    try {

                        // Load trackables
                        eventsToSend =
                                gson.fromJson<MutableList<LambdaEvent>>(
                                        it,
                                        object : TypeToken<MutableList<LambdaEvent>>() {}.type
                                ) ?: eventsToSend

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Send cached events
            if (eventsToSend.isNotEmpty() && trackInstantly) {
                sendEvents()
            }
        }
    }

    // MARK: - Configuration

    override fun setConfigProperty(key: String, value: Any?) {
        when (key) {

            // A non-Boolean or null value resets this to true, a non-String identifier becomes
            // null, and a value that is not an OkHttpClient keeps the current client.
            INSTANT_TRACKING -> trackInstantly = value as? Boolean ?: true

            EVENT_IDENTIFIER -> eventIdentifier = value as? String
            USER_ID -> userId = value as? String
            EDITION_IDENTIFIER -> editionIdentifier = value as? String
            CHILD_EDITION_IDENTIFIER -> childEditionIdentifier = value as? String
            HTTP_CLIENT -> okHttpClient = value as? OkHttpClient ?: okHttpClient
        }
    }

    // MARK: - Variables

    override fun setVariable(key: String, value: Any?) {
        // Variables are only logged, never stored or sent.
        if (isLoggingEnabled()) {
            log(
                    target = TARGET,
                    event = "ENVIRONMENT",
                    parameters = mapOf(key to value.toString())
            )
        }
    }

    override fun setHashedUserId(hashedUserId: String?): LambdaAnalytics {
        // The id is ignored and the same instance is returned.
        return this
    }

    fun sendEvents() {
        eventIdentifier?.also { eventIdentifier ->
            editionIdentifier?.also { editionIdentifier ->
                userId?.also { userId ->

                    if (eventsInTransit.isNotEmpty()) {
                        // Only one request runs at a time; events tracked meanwhile wait in
                        // eventsToSend.
                        return
                    }

                    if (eventsToSend.isEmpty()) {
                        return
                    }

                    // The copy becomes the batch; after clearing, newly tracked events form the
                    // next batch and wait for a later sendEvents call.
                    eventsInTransit = eventsToSend.toMutableList()
                    eventsToSend.clear()

                    apiService.postEvents(
                            editionIdentifier = editionIdentifier,
                            eventIdentifier = eventIdentifier,
                            userId = userId,
                            events = eventsInTransit,
                            childEditionIdentifier = childEditionIdentifier
                    ).enqueue(this)
                }
            }
        }
    }

    /**
     * Overwrites the whole file with eventsToSend; an empty queue writes an empty JSON array.
     */
    private fun writeEventsToCache() {
        File(mContext.filesDir, CACHE_FILENAME).printWriter().use {
            //saving the file
            it.write(gson.toJson(eventsToSend))
        }
    }

    // MARK: - Tracking

    override fun track(
        eventName: String,
        type: String,
        properties: Map<String, String>?
    ) {
        trackAny(eventName, type, properties)
    }

    override fun trackNonFatal(throwable: Throwable) {
    }

    fun trackAny(
        eventName: String,
        type: String,
        properties: Map<String, Any?>?
    ) {
        if (isLoggingEnabled()) {
            log(
                    target = TARGET,
                    event = type,
                    parameters = (properties ?: emptyMap()).mapValues { "$it" }
            )
        }

        // toMutableMap copies the caller's map, so later changes to that map do not reach the
        // queued event; the timestamp is epoch milliseconds as text.
        eventsToSend.add(LambdaEvent(
                name = eventName,
                type = type,
                timestamp = System.currentTimeMillis().toString(),
                properties = properties?.toMutableMap() ?: emptyMap()
        ))

        // The cache is written before sending, so the new event is already on disk when the
        // request starts.
        writeEventsToCache()

        if (trackInstantly) {
            sendEvents()
        }
    }

    /**
     * Drops queued and in-flight events in memory and writes an empty array; a request already
     * sent still completes, and its callback then finds an empty batch to requeue.
     */
    fun clearCache() {
        eventsToSend.clear()
        eventsInTransit.clear()

        writeEventsToCache()
    }

    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {

        // A non-2xx reply puts the batch back at the front: with [C] queued and [A,B] in transit,
        // the queue becomes [A,B,C], which keeps the original order.
        if (!response.isSuccessful) {
            eventsToSend.addAll(0, eventsInTransit)
        }

        // Nothing here resends; requeued events wait for the next sendEvents call.
        eventsInTransit.clear()
        writeEventsToCache()
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {

        // Transport or conversion failures always requeue the batch in the same way.
        eventsToSend.addAll(0, eventsInTransit)

        eventsInTransit.clear()
        writeEventsToCache()
    }
}
