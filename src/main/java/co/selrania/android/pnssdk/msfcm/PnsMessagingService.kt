/*
 * Keeps the listeners and the last token in the companion object, so they are shared by every
 * service instance and outlive each one.
 */
package co.selrania.android.pnssdk.msfcm

import co.selrania.android.pnssdk.PnsListener
import co.selrania.android.pnssdk.PnsMessage
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * Receives Firebase Cloud Messaging pushes and tokens and hands them to the added listeners.
 */
class PnsMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * The set ignores a listener added twice, and copy-on-write iteration stays valid while
         * listeners are added from other threads.
         */
        private val listeners = CopyOnWriteArraySet<PnsListener>()

        /**
         * Written on the service's thread and read by getToken callers on other threads.
         */
        @Volatile
        private var token: String? = null

        fun addListener(listener: PnsListener) {
            listeners.add(listener)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val pnsMessage = PnsMessage(message.data)
        listeners.forEach { it.onMessageReceived(pnsMessage) }
    }

    override fun onNewToken(token: String) {
        // Qualified because the parameter shadows the companion property.
        Companion.token = token
        listeners.forEach { it.onTokenChanged(token) }
    }

    /**
     * The last token handed to onNewToken, else the one Firebase holds; null when Firebase has
     * none to give within 30 seconds. Blocks, so not for the main thread.
     */
    fun getToken(): String? = token ?: try {
        Tasks.await(FirebaseMessaging.getInstance().token, 30, TimeUnit.SECONDS).also { token = it }
    } catch (e: Exception) {
        // A timeout, failure or interruption returns null and caches nothing, so the next call
        // asks Firebase again.
        null
    }
}
