/*
 * Checks that an event queued, not sent, by one analytics environment is posted by the tracker of
 * a second environment, as happens across processes. Both environments install a LambdaAnalytics
 * tracker whose HTTP client answers locally, so the test sees every posted path and body.
 */
package co.selrania.android.analytics

import android.app.Application
import co.selrania.android.analytics.lambda.LambdaAnalytics
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreAnalyticsEnvironmentTest {

    /**
     * An event queued by the lambda tracker outlives the process: the first getTracker of a new
     * environment loads the tracker, which reads the event back, and the next send posts it.
     */
    @Test
    fun queuedEventsAreSentByTheTrackerOfTheNextProcess() {
        val context = RuntimeEnvironment.getApplication()
        val posted = LinkedBlockingQueue<String>()
        // Records each request as its path, a space and its body, and answers 204 without reaching
        // the network.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val body = Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            posted.add(chain.request().url.encodedPath + " " + body)
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("No Content")
                .body("".toResponseBody()).build()
        }.build()
        // A function, so each call builds a fresh environment and tracker, standing in for a new
        // process.
        fun environment() = object : CoreAnalyticsEnvironment(context, "key") {
            init {
                mTrackers["briterio_lambda"] = LambdaAnalytics(context, false).apply {
                    // With instant tracking off, track only queues the event, which is why nothing
                    // has been posted after it.
                    setConfigProperty(LambdaAnalytics.INSTANT_TRACKING, false)
                    setConfigProperty(LambdaAnalytics.HTTP_CLIENT, client)
                    setConfigProperty(LambdaAnalytics.EVENT_IDENTIFIER, "fest")
                    setConfigProperty(LambdaAnalytics.EDITION_IDENTIFIER, "2024")
                    setConfigProperty(LambdaAnalytics.USER_ID, "user-1")
                }
            }
        }

        environment().getTracker("briterio_lambda").track("artist_view", "custom_event", mapOf("artist_id" to "12"))
        assertTrue(posted.isEmpty())

        (environment().getTracker("briterio_lambda") as LambdaAnalytics).sendEvents()

        // Waits up to ten seconds so that a send made on another thread is still seen; the !!
        // fails the test on timeout.
        val request = posted.poll(10, TimeUnit.SECONDS)!!
        // The path is built from the event, edition and user identifiers set above, in that order.
        assertEquals("/function/events/fest/editions/2024/users/user-1/events", request.substringBefore(' '))
        assertTrue(request, request.contains("\"name\":\"artist_view\"") && request.contains("\"artist_id\":\"12\""))
    }
}
