package com.cm.cmpush.callback

import com.cm.cmpush.helper.SharedPreferenceUtils
import com.cm.cmpush.message.ServerErrorResponse
import java.net.HttpURLConnection

/**
 * Response handler for unregistering. Local state is cleared only on 204 No Content, so any other
 * status leaves the stored installation and token in place for a retry.
 */
internal class UnregisterCallback(
    private val preferences: SharedPreferenceUtils,
    private val callback: (Boolean, ServerErrorResponse?) -> Unit
) : (Int, String) -> Unit {

    /**
    * Action to be executed when the unregister operation returns.
    *
    * <p>
    * On success, the stored installationID, data hash, push token, message history
    * and MSISDN are deleted. Then, the callback is informed of the operation's success,
    * or receives the server error response.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // Only 204 counts as success here; a 200 with a body is treated as a failure.
        if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            preferences.deleteInstallationId()
            preferences.deleteDataHash()
            preferences.deletePushToken()
            preferences.deleteMessageHistory()
            preferences.deleteMSISDN()
            callback(true, null)
        }
        else {
            callback(false, ServerErrorResponse(responseBody))
        }
    }
}
