package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Status-report exception handler. The callback is optional, so null skips the call.
 */
internal class StatusExceptionCallback(private val callback: ((Boolean, ServerErrorResponse?) -> Unit)?) : (Exception) -> Unit {

    /**
    * Action to be executed when the status sending operation is aborted due to an exception.
    *
    * <p>
    * The callback, if any, is called with the failure information.
    *
    * @param exception    The exception received
    */
    override fun invoke(exception: Exception) {
        // localizedMessage may be null; an empty string is used instead.
        callback?.invoke(false, ServerErrorResponse(exception.localizedMessage ?: ""))
    }
}
