/*
 * Keeps locally stored geographic regions in step with a remote API and turns the activated ones
 * into Play services geofences. sync() first reschedules periodic background work, then runs
 * RegionSync with the currently activated regions as its baseline. updateActivatedRegions compares
 * previously activated regions with those delivered by the API: it removes geofences and SNS
 * subscriptions for dropped regions, adds geofences for new ones, and subscribes or unsubscribes
 * topics based on the device's current location. onCreate must run before any other method because
 * it assigns every lateinit field. Scheduling and geofencing both need the georegions module plus
 * fine and background location permission.
 */
package com.briterio.regions.model.provider

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.regions.model.api.ApiRegion
import com.briterio.regions.model.api.RegionService
import com.briterio.regions.model.entity.GeoRegion
import com.briterio.regions.model.receiver.GeoRegionReceiver
import com.briterio.regions.model.repository.GeoRegionRepository
import com.briterio.regions.model.worker.PeriodicSyncRegionsWorker
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RegionDataProvider : DBDataProvider() {

    /**
     * Work tag used both to cancel earlier periodic requests and to label the new one, so each
     * call leaves at most one scheduled request.
     */
    private val tagRegions = "sync_georegions"

    /**
     * Assigns all lateinit fields; calling sync or updateActivatedRegions before this throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)
        regionService = Api.get(context).create(RegionService::class.java)
        regionRepo = getRepository(GeoRegion::class.java) as GeoRegionRepository

        geofencingClient = LocationServices.getGeofencingClient(context)
        locationProvider = LocationServices.getFusedLocationProviderClient(context)
    }

    fun sync(): Boolean {
        // Runs before the sync attempt, so periodic work is rescheduled or cancelled even when the
        // sync below throws.
        setupPeriodicSync()

        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val activatedRegions = regionRepo.getActivatedRegions()

        // Returns true only if RegionSync.start returns normally; any Exception is sent to the
        // crash logging service and turned into false.
        return try {
            RegionSync(
                this,
                festival,
                edition,
                mutableListOf(),
                activatedRegions,
                context
            ).start(context, ApiRegion::class.java, "regions")
            true
        } catch (e: Exception) {
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)
            false
        }
    }

    internal lateinit var regionRepo: GeoRegionRepository
    private lateinit var geofencingClient: GeofencingClient
    private lateinit var locationProvider: FusedLocationProviderClient

    private fun setupPeriodicSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        val workManager = WorkManager.getInstance(context)

        // Cancels before the module and permission checks, so when either check fails, the earlier
        // periodic work stays cancelled and nothing replaces it.
        workManager.cancelAllWorkByTag(tagRegions)
        // Because the condition also requires SDK_INT >= Q, devices below Android 10 never get
        // periodic sync.
        if (!CoreApp.from(context).hasModule("com.briterio.georegions")) return
        // Periodic sync only runs with fine and background location granted
        if (!(ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            return
        }

        // An 18-hour repeat interval with a 6-hour flex window lets WorkManager run the worker
        // during the last 6 hours of each period; the first run waits at least 6 hours.
        val periodicSync = PeriodicWorkRequestBuilder<PeriodicSyncRegionsWorker>(
            18,
            TimeUnit.HOURS,
            6,
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(6, TimeUnit.HOURS)
            .addTag(tagRegions)
            .build()

        workManager.enqueue(periodicSync)
    }

    /**
     * Passes an empty first list, so nothing is deactivated and no SNS changes are made, while
     * every stored activated region that still passes shouldBeActivated() is re-added as a
     * geofence.
     */
    fun registerGeofencesAfterReboot() {
        val activatedRegions = regionRepo.getActivatedRegions()
        updateActivatedRegions(listOf(), activatedRegions)
    }

    fun deleteAll() {
        regionRepo.deleteAll()
    }

    /**
     * activatedRegions is the set already registered; apiGeoRegions is the target set. Regions are
     * matched with isGeofenceEquals, not by identity.
     */
    internal fun updateActivatedRegions(
        activatedRegions: List<GeoRegion>,
        apiGeoRegions: List<GeoRegion>
    ) {
        if (!CoreApp.from(context).hasModule("com.briterio.georegions")) return
        if (!(ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            return
        }


        // Activated regions that are no longer delivered by the api
        val deactivatable =
            activatedRegions.filter { activatedGeoRegion -> !apiGeoRegions.any { it.isGeofenceEquals(activatedGeoRegion) } }
        // The subscription list is fetched once here and reused later inside the removal callback;
        // a null manager yields an empty list and skips all SNS work.
        val amazonSnsManager = CoreApp.from(context).amazonSnsManager
        val subscriptions = amazonSnsManager?.listSubscriptions() ?: emptyList()


        // Example: activated A and B, API returns B and C, so A is deactivatable. A is marked
        // inactive and unsubscribed only after removal succeeds; on failure its stored activated
        // state stays unchanged.
        if (deactivatable.isNotEmpty()) {
            geofencingClient.removeGeofences(deactivatable.map { it.gmsId })
                .addOnSuccessListener {
                    regionRepo.setActivated(deactivatable, false)
                    deactivatable.forEach { region ->
                        val subscription = subscriptions.find { it.topicArn == region.snsTopic }
                        if (subscription != null) {
                            amazonSnsManager?.unsubscribeSingle(subscription.subscriptionArn)
                        }
                    }
                }
                .addOnFailureListener { _ ->
                }
        }


        // Continuing the example, C is activatable if shouldBeActivated() holds, since no
        // activated region matches it.
        val activatable = apiGeoRegions.filter {
                it.shouldBeActivated() &&
                !activatedRegions.any { activatedGeoRegion -> activatedGeoRegion.isGeofenceEquals(it) }
        }


        val geofences = activatable.map { geoRegion ->
            val endDate = geoRegion.endDate?.let { ISO8601Date.ISO8601.toCalendar(it).timeInMillis }
            // The duration is the time left in milliseconds until endDate. For example, an endDate
            // two hours ahead gives 7,200,000. A null endDate makes the geofence never expire.
            val duration = if (endDate != null) {
                endDate - System.currentTimeMillis()
            } else {
                Geofence.NEVER_EXPIRE
            }
            // The !! operators require latitude, longitude and radius to be set; a region missing
            // any of them throws NullPointerException and aborts the whole call. gmsId is the same
            // id that removeGeofences uses.
            Geofence.Builder()
                .setRequestId(geoRegion.gmsId)
                .setCircularRegion(
                    geoRegion.geofenceLat!!,
                    geoRegion.geofenceLng!!,
                    geoRegion.geofenceRadius!!.toFloat()
                )
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(duration)
                .build()
        }

        // FLAG_MUTABLE is needed on Android S and above so the geofencing service can add event
        // data to the broadcast. Reusing request code 0 with the same intent keeps a single
        // PendingIntent across calls.
        val flags =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        val geofencePendingIntent: PendingIntent =
            PendingIntent.getBroadcast(context, 0, Intent(context, GeoRegionReceiver::class.java), flags)

        // INITIAL_TRIGGER_ENTER fires an enter event right away if the device is already inside.
        // Regions are marked activated only in the success listener.
        if (activatable.isNotEmpty()) {
            val geofenceRequest = GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build()

            geofencingClient.addGeofences(geofenceRequest, geofencePendingIntent)
                .addOnSuccessListener {
                    regionRepo.setActivated(activatable, true)
                }
                .addOnFailureListener { _ ->
                }
        }


        // Subscribe to topics of regions the user is in, unsubscribe from the others
        if (amazonSnsManager != null) {
            // The location check iterates activatedRegions, the first parameter, so regions added
            // as geofences above are not considered in this pass.
            locationProvider.getCurrentLocation(
                Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                CancellationTokenSource().token
            ).addOnSuccessListener { location ->
                if (location == null) return@addOnSuccessListener
                activatedRegions.forEach { region ->
                    val centre = Location("").apply {
                        latitude = region.geofenceLat!!
                        longitude = region.geofenceLng!!
                    }
                    val distanceFromCenter = location.distanceTo(centre)
                    // distanceTo returns metres, compared with the radius. For example, 120 m from
                    // the centre with a 150 m radius counts as inside and leads to a subscription.
                    if (distanceFromCenter <= region.geofenceRadius!!) {
                        region.snsTopic?.let {
                            // Runs on Dispatchers.IO in a fresh CoroutineScope, which is not tied
                            // to any lifecycle.
                            CoroutineScope(Dispatchers.IO).launch {
                                ensureTopicSubscribed(amazonSnsManager, it)
                            }
                        }
                    } else {
                        // Outside the circle, the current subscription list is queried again on
                        // the callback thread, and only a matching subscription with a non-null
                        // ARN is unsubscribed.
                        region.snsTopic?.let {
                            val subscription =
                                amazonSnsManager.listSubscriptions()
                                    .firstOrNull { subscription -> subscription.topicArn == it }
                            subscription?.subscriptionArn?.let { arn ->
                                CoroutineScope(Dispatchers.IO).launch {
                                    unsubscribeTopic(amazonSnsManager, arn)
                                }
                            }
                        }
                    }
                }
            }.addOnFailureListener { _ ->
            }
        }
    }

    /**
     * Created from the Api client in onCreate.
     */
    internal lateinit var regionService: RegionService
}
