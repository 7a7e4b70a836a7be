package com.cm.cmpush.callback

import android.content.Context
import android.util.Log
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ServerErrorResponse

/**
 * Register failure handler. It always reports failure and then releases any queued update.
 */
internal class RegisterFailureCallback(private val callback: (Boolean, ServerErrorResponse?, String?) -> Unit, private val context: Context) : (Int,String) -> Unit {

    /**
    * Action to be executed when the register operation fails.
    *
    * @param responseCode      The response code from the server
    * @param responseBody      The response body from the server as a text string
    */
    override fun invoke(responseCode: Int, responseBody: String) {
        Log.e("CMPushLibrary", "UpdateToken: POST failed. StatusCode = $responseCode / result = $responseBody")
        // The installation id argument is always null on failure.
        callback(false, ServerErrorResponse(responseBody), null)
        // The operation is finished - execute a pending update, if any
        CMPush.performPendingUpdate(context)
    }
}
