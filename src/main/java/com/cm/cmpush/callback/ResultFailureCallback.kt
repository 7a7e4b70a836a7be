package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Generic handler that always reports failure and ignores the status code.
 */
internal class ResultFailureCallback(private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Int,String) -> Unit {

    /**
    * Action to be executed when the operation fails.
    *
    * @param responseCode   The response code from the server
    * @param responseBody   The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        // The body is wrapped unparsed; it may be empty.
        callback(false, ServerErrorResponse(responseBody))
    }
}
