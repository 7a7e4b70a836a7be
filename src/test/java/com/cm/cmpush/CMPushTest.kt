/*
 * Tests the push library against a local push server. It covers registering and updating a token,
 * receiving a message by polling or as a pushed payload, opening it, server errors and a forbidden
 * poll. Setup installs a WorkManager and marks the network validated. It then creates the server
 * with port 0 and puts its URL in the cmpush.url system property before CMPush.initialize runs.
 * The until helper advances the main looper in 100 ms steps for up to 10 seconds, which is how
 * asynchronous callbacks and workers come through.
 */
package com.cm.cmpush

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.cm.cmpush.message.ServerErrorResponse
import com.cm.cmpush.polling.PollScheduler
import com.cm.cmpush.receiver.DeviceBootReceiver
import com.cm.cmpush.receiver.NotificationInteractionReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.push.PushServer
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMPushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: PushServer

    /**
     * A worker that only succeeds. One test queues it under the tag "app" to show that stopping
     * push polling leaves other work alone.
     */
    class OtherWork(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    @Before
    fun setUp() {
        val configuration = Configuration.Builder().build()
        // setDelegate replaces the WorkManager singleton, so WorkManager.getInstance returns this
        // instance to both the library and the tests.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
        // The device's network is up and validated, as polling requires.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        startServer()
        // The app key passed here is the one the server must later hold as the installation's
        // applicationKey.
        CMPush.initialize(app, "app-key", "push", "Fest", "News", android.R.drawable.stat_notify_chat, Intent(app, Activity::class.java))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerThenUpdateTokenKeepsTheInstallationId() {
        var first: String? = null
        var second: String? = null
        // first is set only on success, so a failed registration leaves it null and the equality
        // check below fails.
        CMPush.updateToken(app, "token-1") { success, _, id -> if (success) first = id }
        // Sent while the registration runs: waits for it, then updates the same installation.
        CMPush.updateToken(app, "token-2") { success, _, id -> if (success) second = id }
        until { second != null }

        assertEquals(first, second)
        // The installation found under the shared id holds the later token, so the second call
        // updated it rather than registering again.
        assertEquals("token-2", server.installation(first).get("pushToken").asString)
        assertEquals("app-key", server.installation(first).get("applicationKey").asString)
    }

    @Test
    fun queuedMessageArrivesByPollingAndIsShown() {
        server.pollInterval = 1
        val id = register()
        server.queueMessage(id, """{"messageId":"m1","title":"Gates open","body":"Doors open at six."}""")

        until { notifications().isNotEmpty() }
        assertEquals("Gates open", notifications()[0].extras.getString(Notification.EXTRA_TITLE))
        // After the notification is shown, a MessageDelivered status must reach the server for
        // this installation.
        until { server.statuses(id).any { it.get("type").asString == "MessageDelivered" } }
    }

    @Test
    fun openingAPushedMessageReportsItAndOpensItsPage() {
        val id = register()
        val message = """{"messageId":"m2","body":"Line-up is out","action":{"action":"OpenAppPage","page":"briterio://lineup"},
            "suggestions":[{"action":"Reply","label":"Going"}]}"""
        var confirmed = false
        // The data map holds source "cm" and the message JSON under the "cm" key. The callback
        // reports whether the report succeeded.
        CMPush.pushReceived(app, mapOf("source" to "cm", "cm" to message)) { success, _ -> confirmed = success }
        until { confirmed && notifications().isNotEmpty() }
        val notification = notifications()[0]
        // The Reply suggestion becomes the notification's first action, titled Going.
        assertEquals("Going", notification.actions[0].title)

        // The tap intent is taken from the notification's content PendingIntent.
        // NotificationInteractionReceiver is an Activity here, so it is built and created from
        // that intent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(NotificationInteractionReceiver::class.java, tap).create().get()
        until { server.statuses(id).any { it.get("type").asString == "MessageOpened" } }
        assertEquals("m2", server.statuses(id).last().get("reference").asString)
        // Opening must report MessageOpened with the message id as reference, start the app with
        // the page in openPage, and finish the receiver activity.
        assertEquals("briterio://lineup", shadowOf(activity).nextStartedActivity.getStringExtra("openPage"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun serverErrorReachesTheCallerAsItsMessageDetails() {
        register()
        restartServer() // the new server does not know the installation
        var error: ServerErrorResponse? = null
        CMPush.updateToken(app, "token-3") { _, e, _ -> error = e }
        until { error != null }
        // The server's error reaches the callback as a ServerErrorResponse, whose message is
        // compared.
        assertEquals("Unknown installation", error!!.message)
    }

    @Test
    fun forbiddenPollStopsOnlyThePushPolling() {
        register()
        val workManager = WorkManager.getInstance(app)
        // A one-day delay keeps this unrelated job ENQUEUED for the whole test.
        workManager.enqueue(OneTimeWorkRequestBuilder<OtherWork>().addTag("app").setInitialDelay(1, TimeUnit.DAYS).build())
        restartServer()

        // A boot broadcast sets polling going again against a server that does not know the
        // installation. Afterwards every job tagged PollScheduler.WORK_TAG must end up CANCELLED.
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        until { workManager.getWorkInfosByTag(PollScheduler.WORK_TAG).get().all { it.state == WorkInfo.State.CANCELLED } }
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag("app").get()[0].state)
        // all() is true for an empty list, so this check shows the cancelled jobs are still listed
        // under the tag rather than gone.
        assertFalse(workManager.getWorkInfosByTag(PollScheduler.WORK_TAG).get().isEmpty())
    }

    /**
     * Registers token-1 and returns the installation id. It ignores the success flag and only
     * needs a non-null id.
     */
    private fun register(): String {
        var installationId: String? = null
        CMPush.updateToken(app, "token-1") { _, _, id -> installationId = id }
        until { installationId != null }
        return installationId!!
    }

    private fun startServer() {
        server = PushServer(0)
        // Each new server has its own URL, so the property is set again on every start.
        System.setProperty("cmpush.url", server.url())
    }

    private fun restartServer() {
        server.stop()
        startServer()
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Fails with "timed out" after 10 seconds. Each round advances the main looper's clock by 100
     * ms, running tasks that fall due, then sleeps 10 ms so other threads can progress.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
