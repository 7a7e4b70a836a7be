/*
 * Turns a thrown exception into a failure report for a callback that takes a success flag and an
 * optional error.
 */
package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

internal class ExceptionHandler(private val callback: (Boolean, ServerErrorResponse?) -> Unit) :
    (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""))
    }
}
