/*
 * Declares what callers can do with this device's SNS endpoint: resolve its ARN, read the push
 * token, register push listeners and manage topic subscriptions.
 */
package co.selrania.android.mssns.clients

import android.content.Context
import co.selrania.android.pnssdk.PnsListener

/**
 * This device's endpoint at Amazon SNS and its topic subscriptions. Every member but
 * addPnsMessageListener calls the network, so none is for the main thread.
 */
interface IAmazonSnsManager {

    /**
     * The endpoint ARN for the current push token, created or brought up to date on first use;
     * null without a token or when SNS cannot be reached.
     */
    val platformEndpointArn: String?

    fun addPnsMessageListener(listener: PnsListener)

    fun getToken(context: Context): String?

    /**
     * The subscriptions of this device's endpoint.
     */
    fun listSubscriptions(): List<Subscription>

    fun subscribe(topicArn: String)

    fun unsubscribeSingle(subscriptionArn: String)

    /**
     * Pairs a subscription ARN, which unsubscribeSingle takes, with the topic it belongs to.
     */
    data class Subscription(val subscriptionArn: String, val topicArn: String)
}
