package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ServerErrorResponse

/**
 * Register exception handler. It keeps the same order as the response path: report to the callback
 * first, then run any pending update.
 */
internal class RegisterExceptionCallback(private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit, private val context: Context) : (Exception) -> Unit {

    /**
    * Action to be executed when the register operation is aborted due to an exception.
    *
    * This method logs the exception and informs the callback of the failure.
    *
    * @param exception      The exception that was thrown
    */
    override fun invoke(exception: Exception) {
        Log.e("CMPushLibrary", "UpdateToken: POST failed.", exception)
        // localizedMessage may be null; an empty string is used instead.
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""), null)
        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
