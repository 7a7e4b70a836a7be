/*
 * Reports any exception to the callback as a failure, using its localized message, or empty text
 * when there is none.
 */
package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

class ExceptionMessageHandler(private val callback: (Boolean, ServerErrorResponse?) -> Unit) :
    (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""))
    }
}
