/*
 * Sends emergency reports and fetches emergency slider configuration through two Retrofit services
 * that are built lazily from the app's API URLs. sendEmergency first asks the fused location
 * client for a high-accuracy fix, which a five-second cancellation limits, and then posts one
 * report from whichever task listener fires, with or without coordinates. getSliders requests
 * slider actions for the current festival, edition and child edition, and hands a successful body
 * to saveSliderData, which stores it as JSON in SharedPreferences.
 */
package com.briterio.emergencybutton.dataprovider

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper

import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProvider
import com.briterio.emergencybutton.service.EmergencyResponse
import com.briterio.emergencybutton.service.IEmergencyService
import com.briterio.emergencybutton.service.IEmergencyServiceSliders
import com.briterio.emergencybutton.service.SlideActionsResponseData
import com.briterio.emergencybutton.view.EmergencyButtonFragment
import com.briterio.identityprovider.IdentityProviderManager
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmergencyDataProvider : DataProvider() {

    /**
     * Built on first use against functionApiUrl instead of the default base URL; the !! throws if
     * that URL is null when sendEmergency first runs.
     */
    private val emergencyService by lazy {
        Api.createRestAdapterBuilder(context)
                .baseUrl(CoreApp.from(context).functionApiUrl!!) // Override default base url
                .build()
                .create(IEmergencyService::class.java)
    }

    /**
     * A separate adapter, because slider actions are read from apiUrl; the same null rule applies
     * on the first getSliders call.
     */
    private val emergencyServiceGet by lazy {
        Api.createRestAdapterBuilder(context)
                .baseUrl(CoreApp.from(context).apiUrl!!) // Override default base url
                .build()
                .create(IEmergencyServiceSliders::class.java)
    }

    /**
     * Location permission is not checked here. The callback gets true and the body only for a 2xx
     * response, and false with null on a network failure.
     */
    @SuppressLint("MissingPermission")
    fun sendEmergency(validationCode: String, crowdconnectedTrackerId: String, actionTriggerType: String, callback: (Boolean, EmergencyResponse?) -> Unit) {

        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        // Shared with the timer below; cancelling it ends the location task through the canceled
        // listener.
        val cts = CancellationTokenSource()
        val currentIdentity = IdentityProviderManager.getInstance().currentIdentity
        val userId = currentIdentity?.id
        val retrofitCallback = object : Callback<EmergencyResponse> {
            override fun onResponse(call: Call<EmergencyResponse>, response: Response<EmergencyResponse>) {
                callback(response.isSuccessful, response.body())
            }

            override fun onFailure(call: Call<EmergencyResponse>, t: Throwable) {
                callback(false, null)
            }
        }

        // Stop waiting for a location fix after 5 seconds.
        Handler(Looper.getMainLooper()).postDelayed({
            // If no fix has arrived within 5000 ms, this cancels the request so the report is
            // still sent, without coordinates.
            cts.cancel()
        }, 5000)

        // Success, failure and cancellation are separate outcomes of the task, so one
        // postCreateEmergency runs per call. A successful task may still deliver a null location,
        // which gives null latitude and longitude.
        locationClient
            .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cts.token)
            .addOnSuccessListener { location ->
                emergencyService.postCreateEmergency(
                    currentIdentity?.idToken,
                    currentIdentity?.accessToken,
                    currentIdentity?.idToken,
                    CoreApp.from(context).getGeneratedUUID(),
                    userId,
                    currentIdentity?.email,
                    currentIdentity?.firstName,
                    currentIdentity?.lastName,
                    Api.festival(context),
                    Api.edition(context),
                    validationCode,
                    crowdconnectedTrackerId,
                    CoreApp.from(context).getGeneratedUUID(),
                    location?.latitude?.toString(),
                    location?.longitude?.toString(),
                    actionTriggerType
                ).enqueue(retrofitCallback)
            }
            .addOnFailureListener { exception ->
                ServiceProvider.get(CrashLoggingService::class.java).logException(exception)
                // Location errors are logged, but the report still goes out with null coordinates
                // instead of being dropped.
                emergencyService.postCreateEmergency(
                    currentIdentity?.idToken,
                    currentIdentity?.accessToken,
                    currentIdentity?.idToken,
                    CoreApp.from(context).getGeneratedUUID(),
                    userId,
                    currentIdentity?.email,
                    currentIdentity?.firstName,
                    currentIdentity?.lastName,
                    Api.festival(context),
                    Api.edition(context),
                    validationCode,
                    crowdconnectedTrackerId,
                    CoreApp.from(context).getGeneratedUUID(),
                    null,
                    null,
                    actionTriggerType
                ).enqueue(retrofitCallback)
            }
            .addOnCanceledListener {
                // Reached after the five-second timeout.
                emergencyService.postCreateEmergency(
                    currentIdentity?.idToken,
                    currentIdentity?.accessToken,
                    currentIdentity?.idToken,
                    CoreApp.from(context).getGeneratedUUID(),
                    userId,
                    currentIdentity?.email,
                    currentIdentity?.firstName,
                    currentIdentity?.lastName,
                    Api.festival(context),
                    Api.edition(context),
                    validationCode,
                    crowdconnectedTrackerId,
                    CoreApp.from(context).getGeneratedUUID(),
                    null,
                    null,
                    actionTriggerType
                ).enqueue(retrofitCallback)
            }
    }

    /**
     * No result reaches the caller; the only effect is the preference written on success.
     */
    fun getSliders() {
        val festival = Api.festival(context)
        val edition = Api.edition(context)

        emergencyServiceGet.getSliderActions(festival, edition, Api.childEdition(context))
            .enqueue(object : Callback<SlideActionsResponseData> {
                override fun onResponse(
                    call: Call<SlideActionsResponseData>,
                    response: Response<SlideActionsResponseData>
                ) {
                    // Non-2xx responses and empty bodies are ignored, so any config saved earlier
                    // stays in place.
                    if (response.isSuccessful) {
                        val responseData = response.body()

                        responseData?.let {
                            // The child edition is read again when the response arrives, so the
                            // data is stored under the child edition current at that moment.
                            saveSliderData(responseData, Api.childEdition(context))
                        }
                    }
                }

                override fun onFailure(call: Call<SlideActionsResponseData>, t: Throwable) {
                    ServiceProvider.get(CrashLoggingService::class.java).logException(t)
                }
            })
    }

    private fun saveSliderData(sliderData: SlideActionsResponseData, id: String?) {
        // The preference file name and the key both come from PREF_EMERGENCY_CONFIG(id), so each
        // id gets its own file with one entry, and each save replaces the previous JSON.
        val sharedPref = context.getSharedPreferences(EmergencyButtonFragment.PREF_EMERGENCY_CONFIG(id), Context.MODE_PRIVATE)
        val editor = sharedPref.edit()

        val gson = Gson()
        val json = gson.toJson(sliderData)

        editor.putString(EmergencyButtonFragment.PREF_EMERGENCY_CONFIG(id), json)
        // apply updates the in-memory value at once and writes to disk in the background,
        // reporting no error.
        editor.apply()

    }
}
