/*
 * Handles geofence transition broadcasts. It resolves the triggering geofences to stored regions
 * by request id. For each region inside its time constraints, it picks the enter or exit message
 * settings, may show a push notification and record that it was sent, and subscribes to or
 * unsubscribes from the region's SNS topic. Each enter or exit is also tracked in analytics.
 */
package com.briterio.regions.model.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Html

import co.selrania.android.mssns.clients.IAmazonSnsManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.AppNotificationManager
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.regions.model.entity.GeoRegion
import com.briterio.regions.model.repository.GeoRegionRepository
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

import dev.b3nedikt.restring.Restring

/**
 * Broadcast receiver that gets fired when entering or leaving a geofenced region.
 */
class GeoRegionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        val repository = DatabaseStorage.get(context).getRepository(GeoRegion::class.java) as GeoRegionRepository

        val event = GeofencingEvent.fromIntent(intent)

        // -1 means the intent carries no geofence transition
        if (event == null || event.hasError() || event.geofenceTransition == -1) {
            ServiceProvider.get(CrashLoggingService::class.java).log("GeofencingEvent error: ${event?.errorCode}")
            return
        }



        // Geofence request ids are looked up as region ids. A null triggering list gives an empty
        // list, so the loop below does nothing.
        val regions = event.triggeringGeofences?.let { geoFences -> repository.findRegionsByGmsIds(geoFences.mapTo(ArrayList<String>()) { it.requestId }) } ?: emptyList<GeoRegion>()
        val isEnter = event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
        // A transition that is neither enter nor exit leaves both flags false. Such a transition
        // still reads the exit message fields, but it sets no sent flag and makes no SNS or
        // analytics call.
        val isExit = event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT

        val snsManager : IAmazonSnsManager? = CoreApp.from(context).amazonSnsManager

        for (region in regions) {
            // Regions outside their time constraints get no notification, no SNS change and no
            // analytics event.
            if (!region.isWithinTimeConstraints())
                continue


            val msgFreq = if (isEnter) region.onEnterMsgFrequency else region.onExitMsgFrequency
            val msgTitle = if (isEnter) region.onEnterMsgTitle else region.onExitMsgTitle
            val msgBody = if (isEnter) region.onEnterMsgBody else region.onExitMsgBody
            val msgLink = if (isEnter) region.onEnterMsgLink else region.onExitMsgLink

            if (msgFreq != null) {

                var showNotification = false

                // Any other frequency value, such as "never", leaves showNotification false.
                when(msgFreq) {
                    "once" -> showNotification = if (isEnter) !region.hasSentEnterNotification else !region.hasSentExitNotification
                    "always" -> showNotification = true
                }

                if (showNotification) {

                    // The context is wrapped by Restring before the manager is built.
                    val manager = AppNotificationManager(Restring.wrapContext(context))
                    manager.showPushNotification(
                            region.id,
                            msgTitle,
                            msgBody?.takeIf { it.isNotBlank() }?.let { Html.fromHtml(it) },
                            msgLink?.let { Api.getGson().toJson(it) },
                            null,
                            "Notification.Source.Region",                                           // Source
                            region.name,
                            isEnter,                                                              // Entered or exited
                            "true",
                            false
                    )


                    if (isEnter) {
                        region.hasSentEnterNotification = true
                    } else if(isExit) {
                        region.hasSentExitNotification = true
                    }

                    // Saving the sent flag is what makes "once" suppress later notifications of
                    // the same transition for this region.
                    repository.addOrReplace(region)
                }
            }

            if (isEnter) {
                region.snsTopic?.let { topicArn ->
                    Thread(Runnable {
                        // The subscribe call runs on a new thread so onReceive does not wait for
                        // it. A null manager skips it silently.
                        snsManager?.subscribe(topicArn)
                    }).start()
                }

                // A null region name is tracked as an empty string.
                Analytics.getAnalytics().trackRegionOnEnter(region.id, region.name?:"")

            } else if(isExit) {
                region.snsTopic?.let { topicArn ->
                    snsManager?.listSubscriptions()?.firstOrNull { it.topicArn == topicArn }?.run {
                        // The local copy of the subscription ARN gives a stable value for the null
                        // check and for the thread below.
                        val subscriptionArn = subscriptionArn
                        if (subscriptionArn != null) {
                            Thread(Runnable {
                                snsManager?.unsubscribeSingle(subscriptionArn)
                            }).start()
                        }
                    }
                }

                Analytics.getAnalytics().trackRegionOnExit(region.id, region.name?:"")
            }
        }

    }
}
