package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse
import java.net.HttpURLConnection

/**
 * Generic response handler with no local side effects.
 */
internal class ResultCallback(private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Int,String) -> Unit {

    /**
    * Action to be executed when the operation returns.
    *
    * @param responseCode   The response code from the server
    * @param responseBody   The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // Only exactly 200 is success; 201 or 204 are reported as failures with the body.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            callback(true, null)
        } else {
            callback(false, ServerErrorResponse(responseBody))
        }
    }
}
