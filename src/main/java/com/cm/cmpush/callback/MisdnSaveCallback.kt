/*
 * Handles the server reply to saving a misdn. The number is stored locally and success is reported
 * only when the reply is HTTP 200 and its body parses as a JSON object.
 */
package com.cm.cmpush.callback

import com.cm.cmpush.helper.SharedPreferenceUtils
import com.cm.cmpush.message.ServerErrorResponse

import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

class MisdnSaveCallback(
    private val preferences: SharedPreferenceUtils,
    private val misdn: String,
    private val callback: (Boolean, ServerErrorResponse?) -> Unit
) : (Int, String) -> Unit {

    override fun invoke(statusCode: Int, result: String) {
        // A body that is not a JSON object gives null here, so a 200 reply with plain text still
        // counts as a failure.
        val json = try {
            JSONObject(result)
        } catch (e: JSONException) {
            null
        }

        if (statusCode == HttpURLConnection.HTTP_OK && json != null) {
            preferences.storeMISDN(misdn)
            callback(true, null)
        } else {
            callback(false, ServerErrorResponse(result))
        }
    }
}
