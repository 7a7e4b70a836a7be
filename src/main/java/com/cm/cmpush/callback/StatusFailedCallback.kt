package com.cm.cmpush.callback

import android.util.Log
import com.cm.cmpush.message.ServerErrorResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Status-report failure handler. It logs the pretty-printed body and always reports failure.
 */
internal class StatusFailedCallback(private val callback: ((Boolean, ServerErrorResponse?) -> Unit)?) : (Int,String) -> Unit {

    /**
    * Action to be executed when the status sending operation fails.
    *
    * <p>
    * The response is logged and the callback, if any, is called with the failure information.
    *
    * @param responseCode    The response code returned by the server
    * @param responseBody    The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        val failMessage = StringBuilder("Failed to send status for push message (")
        failMessage.append(responseCode)
        failMessage.append("): \n")
        // Same array, then object, then raw-text fallback as the success handler; this only
        // affects the log text.
        val jsonArray = try {
            JSONArray(responseBody)
        } catch (e: JSONException) {
            null
        }
        var responseString: String? = jsonArray?.toString(4)
        if (responseString == null) {
            val jsonObject = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                null
            }
            responseString = jsonObject?.toString(4)
            if (responseString == null) {
                responseString = responseBody
            }
        }
        failMessage.append(responseString)
        // Logged at debug level even though this is a failure path.
        Log.d("CMPushLibrary", failMessage.toString())
        callback?.invoke(false, ServerErrorResponse(responseBody))

    }
}
