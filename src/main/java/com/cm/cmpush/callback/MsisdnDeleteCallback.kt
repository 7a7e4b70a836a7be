package com.cm.cmpush.callback

import com.cm.cmpush.helper.SharedPreferenceUtils
import com.cm.cmpush.message.ServerErrorResponse
import java.net.HttpURLConnection

/**
 * MSISDN delete handler. The stored MSISDN is removed only after the server confirms with 200.
 */
internal class MsisdnDeleteCallback(private val preferences: SharedPreferenceUtils, private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Int, String) -> Unit {

    /**
    * Action to be executed when the MSISDN delete operation returns.
    *
    * @param responseCode   The response code from the server
    * @param responseBody   The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            preferences.deleteMSISDN()
            callback(true, null)
        } else {
            // On failure the local MSISDN is kept, so local state still matches the server.
            callback(false, ServerErrorResponse(responseBody))
        }
    }
}
