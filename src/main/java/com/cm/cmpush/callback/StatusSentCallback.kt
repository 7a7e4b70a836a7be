package com.cm.cmpush.callback

import android.util.Log
import com.cm.cmpush.message.ServerErrorResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Status-report response handler. The callback is optional, so a null callback only logs.
 */
internal class StatusSentCallback(private val callback: ((Boolean, ServerErrorResponse?) -> Unit)?) : (Int,String) -> Unit {

    /**
    * Action to be executed when the status sending operation returns.
    *
    * <p>
    * The response is logged and the callback, if any, is called to indicate the call's success or failure.
    *
    * @param responseCode    The response code returned by the server
    * @param responseBody    The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // The log text says "Successfully" even when the status code is not 200; success is
        // decided further down.
        val successMessage = StringBuilder("Successfully sent status for push message (")
        successMessage.append(responseCode)
        successMessage.append("): \n")
        // The body is tried first as a JSON array, then as an object, and finally kept as raw
        // text. Each step is only for pretty-printing with an indent of 4.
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
        successMessage.append(responseString)
        Log.d("CMPushLibrary", successMessage.toString())

        // Only 200 is success; other 2xx codes report failure with the body.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            callback?.invoke(true, null)
        } else {
            callback?.invoke(false, ServerErrorResponse(responseBody))
        }
    }
}
