/*
 * Ties the device's push token to an Amazon SNS platform endpoint and manages that endpoint's
 * topic subscriptions. Each operation that needs the endpoint first reads platformEndpointArn.
 * That getter reuses the stored ARN, or updates that endpoint, or creates a new one, and then
 * saves the ARN. The getter is synchronized, so two threads cannot register at once on one
 * instance. Every SNS request passes through call, which turns client failures into logged
 * fallback values. Instances come only from Builder.
 */
package co.selrania.android.mssns

import android.content.Context
import co.selrania.android.mobileservices.pushes.MSPushes
import co.selrania.android.mssns.clients.IAmazonSnsManager
import co.selrania.android.mssns.clients.IAmazonSnsManager.Subscription
import co.selrania.android.pnssdk.PnsListener
import co.selrania.android.pnssdk.msfcm.PnsMessagingService
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.amazonaws.AmazonClientException
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.sns.AmazonSNSClient
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import com.amazonaws.services.sns.model.ListSubscriptionsRequest
import com.amazonaws.services.sns.model.NotFoundException
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest
import org.json.JSONObject

/**
 * Registers the device's push token as an endpoint of the SNS platform application [appId], with
 * [extraFields] as its custom user data, using the unauthenticated identities of a Cognito
 * identity pool. The endpoint ARN is kept in preferences.
 */
class AmazonSnsManager private constructor(
    private val context: Context,
    private val appId: String,
    private val identityPoolId: String,
    private val extraFields: Map<String, String>,
    private val region: Regions
) : IAmazonSnsManager {

    companion object {
        /**
         * Names the preferences file and key under which the endpoint ARN outlives the process.
         */
        private const val PREFS = "co.selrania.android.mssns"
        private const val KEY_ENDPOINT_ARN = "endpointArn"
    }

    /**
     * The client is built on the first SNS request, so creating the manager makes no client or
     * credentials provider. The Cognito provider supplies credentials for the configured region.
     */
    private val sns by lazy {
        AmazonSNSClient(CognitoCachingCredentialsProvider(context, identityPoolId, region)).apply {
            setRegion(Region.getRegion(region))
        }
    }

    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The token the stored endpoint was last brought up to date with in this process.
     */
    private var registeredToken: String? = null

    override val platformEndpointArn: String?
        @Synchronized get() {
            // Without a push token there is nothing to register, so no SNS request is made.
            val token = getToken(context) ?: return null
            val arn = preferences.getString(KEY_ENDPOINT_ARN, null)
            // A stored ARN is returned at once only when this process already updated it with the
            // same token. After a restart registeredToken is null, so the first access always
            // contacts SNS once.
            if (arn != null && token == registeredToken) return arn

            return call(null) {
                // The same attributes serve both the update and the creation. CustomUserData is
                // the extra fields as one JSON object, e.g. a map of plan to pro gives
                // {"plan":"pro"}. Creation sends the attributes without Token, because the token
                // goes through withToken.
                val attributes = mapOf("Token" to token, "Enabled" to "true", "CustomUserData" to JSONObject(extraFields).toString())
                // An endpoint deleted at SNS is created again.
                val endpointArn = arn?.takeIf {
                    // If setEndpointAttributes succeeds, the stored ARN is kept. NotFoundException
                    // makes takeIf give null, which sends the elvis to createPlatformEndpoint.
                    // With no stored ARN, the elvis is reached directly.
                    try {
                        sns.setEndpointAttributes(SetEndpointAttributesRequest().withEndpointArn(it).withAttributes(attributes))
                        true
                    } catch (e: NotFoundException) {
                        false
                    }
                } ?: sns.createPlatformEndpoint(
                    CreatePlatformEndpointRequest().withPlatformApplicationArn(appId).withToken(token).withAttributes(attributes - "Token")
                ).endpointArn
                // These writes come only after SNS has answered. A failed request therefore leaves
                // the stored ARN and registeredToken as they were, and the next access tries
                // again.
                preferences.edit().putString(KEY_ENDPOINT_ARN, endpointArn).apply()
                // Recording the token lets the next access with an unchanged token skip SNS.
                registeredToken = token
                endpointArn
            }
        }

    override fun addPnsMessageListener(listener: PnsListener) {
        PnsMessagingService.addListener(listener)
    }

    /**
     * The push token of the app's messaging service (see MSPushes).
     */
    override fun getToken(context: Context): String? = MSPushes.getToken()

    override fun listSubscriptions(): List<Subscription> {
        val endpointArn = platformEndpointArn ?: return emptyList()
        return call(emptyList()) {
            val subscriptions = mutableListOf<Subscription>()
            var nextToken: String? = null
            // SNS lists subscriptions one page at a time across the whole account. nextToken is
            // null for the first request and after the last page, and only entries whose endpoint
            // is this device's ARN are kept.
            do {
                val result = sns.listSubscriptions(ListSubscriptionsRequest().withNextToken(nextToken))
                result.subscriptions.filter { it.endpoint == endpointArn }
                    .mapTo(subscriptions) { Subscription(it.subscriptionArn, it.topicArn) }
                nextToken = result.nextToken
            } while (nextToken != null)
            subscriptions
        }
    }

    override fun subscribe(topicArn: String) {
        val endpointArn = platformEndpointArn ?: return
        // The application protocol subscribes the platform endpoint itself, so topic messages
        // arrive as pushes on this device.
        call(Unit) { sns.subscribe(topicArn, "application", endpointArn) }
    }

    override fun unsubscribeSingle(subscriptionArn: String) {
        // Needs no endpoint, so it runs even when there is no token.
        call(Unit) { sns.unsubscribe(subscriptionArn) }
    }

    /**
     * Runs an SNS request; when SNS cannot be reached or refuses it, logs why and returns [failed].
     */
    private fun <T> call(failed: T, request: () -> T): T = try {
        // AmazonClientException also covers service errors, so both refused and unreachable
        // requests fall back; other exceptions propagate.
        request()
    } catch (e: AmazonClientException) {
        ServiceProvider.get(LoggingService::class.java).log(this, e)
        failed
    }

    class Builder {
        private var context: Context? = null
        private var appId: String? = null
        private var identityPoolId: String? = null
        private var extraFields: Map<String, String> = emptyMap()
        private var region = Regions.DEFAULT_REGION

        /**
         * Only the application context is kept, so the manager holds on to no activity.
         */
        fun withContext(context: Context) = apply { this.context = context.applicationContext }

        /**
         * @param appId the ARN of the SNS platform application
         */
        fun forAppId(appId: String) = apply { this.appId = appId }

        fun forIdentityPoolId(identityPoolId: String) = apply { this.identityPoolId = identityPoolId }

        /**
         * The token comes from the app's default Firebase project, which names its own sender, so
         * the id is not needed to get one.
         */
        fun forSenderId(senderId: String) = this

        fun forExtraFields(extraFields: Map<String, String>) = apply { this.extraFields = extraFields }

        fun forRegion(region: Regions) = apply { this.region = region }

        /**
         * The !! calls throw NullPointerException when withContext, forAppId or forIdentityPoolId
         * was not called. extraFields defaults to empty and region to the SDK default region.
         */
        fun build(): IAmazonSnsManager = AmazonSnsManager(context!!, appId!!, identityPoolId!!, extraFields, region)
    }
}
