package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ServerErrorResponse

/**
 * Update exception handler. It logs with the stack trace, reports failure, then runs any pending
 * update.
 */
internal class UpdateExceptionCallback(private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit, private val context: Context) : (Exception) -> Unit {

    /**
    * Action to be executed when the update operation is aborted due to an exception.
    *
    * This method logs the exception and informs the callback of the failure.
    *
    * @param exception      The exception that was thrown
    */
    override fun invoke(exception: Exception) {
        Log.e("CMPushLibrary", "UpdateToken: PUT failed.", exception)
        // localizedMessage may be null; an empty string is used instead.
        callback(false, ServerErrorResponse(exception.localizedMessage ?: ""), null)
        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
