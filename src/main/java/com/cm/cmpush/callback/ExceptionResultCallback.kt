package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Generic exception handler for two-argument callbacks.
 */
internal class ExceptionResultCallback(private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Exception) -> Unit {

    /**
    * Action to be executed when the operation gets interrupted by an exception.
    *
    * @param exception    The Exception received
    */
    override fun invoke(exception: Exception) {
        // localizedMessage may be null; an empty string is used instead.
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""))
    }
}
