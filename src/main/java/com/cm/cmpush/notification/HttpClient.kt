/*
 * Sends JSON requests to the push server on one background thread and posts each outcome back to
 * the main thread. Callers pass three handlers, and exactly one of them runs per request.
 */
package com.cm.cmpush.notification

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

object HttpClient {
    /**
     * A single thread runs requests one at a time, in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * The push server's address comes from the system property "cmpush.url".
     */
    fun getBaseUrl(context: Context): String = System.getProperty("cmpush.url") ?: "http://127.0.0.1:8092"

    /**
     * Runs the request off the main thread and hands the outcome to one of the three handlers on
     * the main thread: onResponse for 2xx, onError for any other status, onException when the
     * request could not be made.
     */
    fun request(
        url: String,
        method: String,
        body: JSONObject?,
        onResponse: (Int, String) -> Unit,
        onError: (Int, String) -> Unit,
        onException: (Exception) -> Unit
    ) {
        // Bound to the main looper, so the handlers run on the main thread whichever thread called
        // request.
        val handler = Handler(Looper.getMainLooper())
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = method
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                }
                val statusCode = connection.responseCode
                // A status of 400 or above puts its body on the error stream, which may be null;
                // that case gives an empty body.
                val stream = if (statusCode < 400) connection.inputStream else connection.errorStream
                val result = stream?.bufferedReader()?.use { it.readText() } ?: ""
                connection.disconnect()
                // A 3xx status is read from the input stream but still goes to onError, since only
                // 200..299 counts as success.
                handler.post { if (statusCode in 200..299) onResponse(statusCode, result) else onError(statusCode, result) }
            } catch (e: Exception) {
                handler.post { onException(e) }
            }
        }
    }
}
