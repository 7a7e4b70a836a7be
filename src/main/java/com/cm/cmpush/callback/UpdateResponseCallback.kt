package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import androidx.work.WorkManager
import com.cm.cmpush.CMPush
import com.cm.cmpush.helper.SharedPreferenceUtils
import com.cm.cmpush.message.ServerErrorResponse
import com.cm.cmpush.notification.JsonHashUtils
import com.cm.cmpush.notification.PreferenceProvider
import com.cm.cmpush.polling.PollScheduler
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Update (PUT) response handler for an existing installation. The installationId is echoed back to
 * the callback on success, since the server response is not read for it.
 */
internal class UpdateResponseCallback(private val payload: JSONObject, private val preferences: SharedPreferenceUtils, private val installationId: String, private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit, private val context: Context) : (Int,String) -> Unit {

    /**
    * Action to be executed when the update operation returns.
    *
    * On success, this method refreshes the stored hash of the data uploaded to the server. Then it calls
    * the provided callback, indicating whether the operation was successful.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {

        // Only 200 counts as success; the hash is stored before the body is parsed, so a non-JSON
        // body still records the upload.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            // store a hash of the data sent to the server
            Log.d("CMPushLibrary", "UpdateToken: Storing data hash: " + JsonHashUtils.computeJsonHash(payload))
            preferences.storeDataHash(JsonHashUtils.computeJsonHash(payload))

            // An empty or non-JSON body becomes null and is read as "no poll settings".
            val json = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                null
            }
            if (json != null) {
                PollScheduler.startPolling(context, json)
            } else {
                // if no Poll Settings, clean shared preferences and workmanager task list
                PreferenceProvider.getPreferenceUtils(context).deletePollSettings();
                WorkManager.getInstance(context).cancelAllWorkByTag(PollScheduler.WORK_TAG)
            }
            Log.d("CMPushLibrary", "UpdateToken: PUT ok, installationId = $installationId")
            callback(true, null, installationId)
        } else {
            Log.e("CMPushLibrary", "UpdateToken: PUT failed. StatusCode = $responseCode")
            // Unlike register, the failure log leaves out the body; it is still passed in the
            // error response.
            callback(false, ServerErrorResponse(responseBody), null)
        }

        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
