package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ServerErrorResponse

/**
 * Update failure handler. It always reports failure with a null installation id, then runs any
 * pending update.
 */
internal class UpdateFailureCallback(private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit, private val context: Context) : (Int,String) -> Unit {

    /**
    * Action to be executed when the update operation fails.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        Log.e("CMPushLibrary", "UpdateToken: PUT failed. StatusCode = $responseCode / result = $responseBody")
        callback(false, ServerErrorResponse(responseBody), null)
        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
