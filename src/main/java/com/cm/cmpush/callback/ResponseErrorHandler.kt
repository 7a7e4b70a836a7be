/*
 * Reports any HTTP response to the callback as a failure, with the raw response body as the error
 * text.
 */
package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

internal class ResponseErrorHandler(private val callback: (Boolean, ServerErrorResponse?) -> Unit) :
    (Int, String) -> Unit {

    override fun invoke(statusCode: Int, result: String) {
        callback(false, ServerErrorResponse(result))
    }
}
