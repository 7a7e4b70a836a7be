package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import com.cm.cmpush.CMPush
import com.cm.cmpush.helper.SharedPreferenceUtils
import com.cm.cmpush.message.ServerErrorResponse
import com.cm.cmpush.notification.JsonHashUtils
import com.cm.cmpush.polling.PollScheduler
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Register (POST) response handler. The payload must be the exact JSON that was sent, because its
 * hash is stored as the last uploaded data.
 */
internal class RegisterResponseCallback(private val preferences: SharedPreferenceUtils, private val payload: JSONObject, private val context: Context, private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit) : (Int,String) -> Unit {

    /**
    * Action to be executed when the register operation returns.
    *
    * On success, this method stores the installationId as a preference and refreshes the stored hash
    * of the data uploaded to the server. Then it calls the provided callback, indicating whether
    * the operation was successful.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // A body that is not a JSON object yields null instead of throwing, so it falls into the
        // failure branch.
        val json = try {
            JSONObject(responseBody)
        } catch (e: JSONException) {
            null
        }
        // Success needs all three: 201 Created, a parseable body and an installationId field. A
        // 201 without the id is reported as failure.
        if (responseCode == HttpURLConnection.HTTP_CREATED && json != null && json.has("installationId")) {
            val installationId = json.getString("installationId")
            preferences.storeInstallationId(installationId)
            // store a hash of the data sent to the server
            preferences.storeDataHash(JsonHashUtils.computeJsonHash(payload))
            // The whole response object is handed over so polling settings can be read from it.
            PollScheduler.startPolling(context, json)
            Log.d("CMPushLibrary", "UpdateToken: POST ok, installationId = $installationId")
            callback(true, null, installationId)
        } else {
            Log.e("CMPushLibrary", "UpdateToken: POST failed. StatusCode = $responseCode / response = $json")
            callback(false, ServerErrorResponse(responseBody), null)
        }
        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
