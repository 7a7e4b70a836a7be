/*
 * Holds the single registered messaging service and forwards token requests to it; a later
 * registration replaces the earlier one.
 */
package co.selrania.android.mobileservices.pushes

import co.selrania.android.pnssdk.msfcm.PnsMessagingService

/**
 * Knows which messaging service receives the app's pushes, and asks it for the push token.
 */
object MSPushes {

    /**
     * Null until registerAppMessagingService is called, and while it is null getToken returns
     * null.
     */
    private var messagingService: PnsMessagingService? = null

    @JvmStatic
    fun registerAppMessagingService(service: PnsMessagingService) {
        messagingService = service
    }

    /**
     * The registered service's push token, or null without one; blocks, so not for the main
     * thread.
     */
    @JvmStatic
    fun getToken(): String? = messagingService?.getToken()
}
