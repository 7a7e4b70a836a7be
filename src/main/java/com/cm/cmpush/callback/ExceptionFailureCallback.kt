package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Maps a thrown exception to a failed result for the two-argument callback.
 */
internal class ExceptionFailureCallback(private val callback: (Boolean, ServerErrorResponse?) -> Unit) : (Exception) -> Unit {

    /**
    * Action to be executed when the operation is aborted due to an exception.
    *
    * @param exception      The exception that was thrown
    */
    override fun invoke(exception: Exception) {
        // localizedMessage can be null, so an empty string is passed instead.
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""))
    }
}
