/*
 * Builds an error message from a server body: messageDetails from a JSON array's first object,
 * else from a JSON object, else the body unchanged.
 */
package com.cm.cmpush.message

import com.cm.cmpush.objects.CMPushError
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ServerErrorResponse(message: String) : CMPushError(resolveServerMessage(message))

private fun resolveServerMessage(message: String): String {
    val serverErrorArray = try {
        JSONArray(message)
    } catch (e: JSONException) {
        null
    }
    /**
     * For example [{"messageDetails":"Bad token"}] yields Bad token; otherwise parsing continues
     * below.
     */
    serverErrorArray?.optJSONObject(0)?.let { serverErrorArrayJson ->
        serverErrorArrayJson.getStringOrNull("messageDetails")?.let { return it }
    }

    val serverErrorJson = try {
        JSONObject(message)
    } catch (e: JSONException) {
        null
    }
    serverErrorJson?.getStringOrNull("messageDetails")?.let { return it }

    return message
}

/**
 * Missing keys give null rather than a thrown exception.
 */
private fun JSONObject.getStringOrNull(key: String): String? {
    return if (has(key)) {
        getString(key)
    } else {
        null
    }
}
