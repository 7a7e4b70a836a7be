package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Response handler that reports failure for every status code, so it must only be wired where the
 * request is known to have failed.
 */
internal class ResponseFailureCallback(private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Int,String) -> Unit {

    /**
    * Action to be executed when the operation fails.
    *
    * <p>
    * The callback is informed of the failure together with the server error response.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // The raw body is passed through unparsed; it may be empty or non-JSON.
        callback(false, ServerErrorResponse(responseBody))
    }
}
