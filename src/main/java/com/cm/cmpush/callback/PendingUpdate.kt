package com.cm.cmpush.callback

import com.cm.cmpush.message.ServerErrorResponse

/**
 * Holds information about a pending request to update the push token and the associated callback that has to
 * be executed when the push token was updated.
 */
internal data class PendingUpdate(val pushToken: String, val callback: (Boolean, ServerErrorResponse?, String?) -> Unit)
