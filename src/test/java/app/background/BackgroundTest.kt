/*
 * Covers the app's background work against the stub server, with Play Services and location
 * shadowed: the tracking service, the status poll, order action logs, WorkManager jobs and
 * broadcast receivers. Each test puts the agent on duty or past login, then triggers the work
 * through broadcasts, fake fixes or a forced WorkManager run. It then waits for what reaches the
 * server's telemetry or the screen. startedService grants activity recognition first, and the
 * helpers send fixes, look up unique work and make a periodic job run again.
 */
package app.background

import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import app.info.ShadowLocationServices
import app.order.OrderTest
import app.start.ShadowPlayServices
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.location.LocationResult
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.android.background.ActivityRecognitionService
import com.melvarel.agentapp.v3.common.service.android.background.BackgroundService
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The tracking service, the status poll, order actions, workers and receivers that run behind the screens. */
@Config(shadows = [ShadowPlayServices::class, ShadowLocationServices::class], qualifiers = "w360dp-h2400dp")
class BackgroundTest : OrderTest() {
    /**
     * Undoes the FastPolls handler so later tests get the normal computation scheduler.
     */
    @After
    fun resetClock() = RxJavaPlugins.reset()

    /** Going on duty starts the tracking service; the phone's activity and location fixes reach the server as a trace. */
    @Test
    fun onDutyTracksLocation() {
        onDuty()
        val service = startedService()
        // The service runs in the foreground under notification 1005, which the poll test reads
        // back.
        assertEquals(1005, shadowOf(service).lastForegroundNotificationId)
        // The phone reports the agent on foot, then a fix.
        app.sendBroadcast(Intent(ActivityRecognitionService.ACTION_ACTIVITY_RECOGNITION).setPackage(app.packageName)
            .putExtra(ACTIVITY_RESULT, ActivityRecognitionResult(DetectedActivity(DetectedActivity.ON_FOOT, 80), now(), 1L)))
        // Runs the main looper so the receiver handles the broadcast before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle()
        fix(37.5665, 126.978)
        waitFor { server.state.telemetry.lastTrace(agent().id) != null }
        val trace = server.state.telemetry.lastTrace(agent().id)!!.body as Map<*, *>
        // The fix's coordinates and the username go out unchanged.
        assertEquals(listOf(37.5665, 126.978, user), listOf(trace["lat"], trace["lng"], trace["username"]))
        // The on-foot report rides along as the only detected activity.
        assertEquals("ON_FOOT", ((trace["detectedActivities"] as List<*>).single() as Map<*, *>)["type"])
    }

    /** The server puts the agent to rejecting orders: the next status poll shows it in the menu and the service's notification. */
    @Test
    fun statusChangeOnTheServerShowsOnTheNextPoll() {
        // The five-minute poll runs every second here.
        RxJavaPlugins.setComputationSchedulerHandler { FastPolls(it) }
        // Goes on duty only after the handler is set, so the poll the service starts is scheduled
        // through FastPolls.
        val main = onDuty()
        startedService()
        // Changed only at the server; the app learns of it from its poll.
        agent().status = "REJECTING_ORDERS"
        waitFor { main.findViewById<View>(R.id.changeToRejectingOrderButton).isSelected }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1005)
        assertEquals(app.getString(R.string.background_notification_work_status_rejecting_order),
            notification.extras.getString(android.app.Notification.EXTRA_TITLE))
    }

    /** Claiming an order is logged to the server as the agent's action, with the orders the agent had then. */
    @Test
    fun claimedOrderIsLogged() {
        val main = onDuty()
        startedService()
        fix(37.5, 127.03)
        val detail = openOrder(main, "PendingOrderListFragment", "행복치킨 역삼점", "20250101-5001")
        detail.findViewById<View>(R.id.claimButton)!!.performClick()
        // Confirms the claim dialog.
        answer(android.content.DialogInterface.BUTTON_POSITIVE)
        waitFor { server.state.telemetry.records.any { it.path == "data/agent/actions" } }
        // Takes the last actions record; its body must hold exactly one action.
        val action = (server.state.telemetry.records.last { it.path == "data/agent/actions" }.body as List<*>).single() as Map<*, *>
        assertEquals("TAKE_ORDER", action["type"])
        assertEquals("5001", action["selectedOrderId"])
    }

    /** After a reboot the service starts again, and the A/B sync stays scheduled. */
    @Test
    fun bootRestartsTheService() {
        onDuty()
        // Stops the service so the next check shows that the boot broadcast started it again.
        startedService().stopSelf()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        startedService()
        // The lookup accepts the unique work in any state, and the assertion then demands
        // ENQUEUED.
        assertEquals(WorkInfo.State.ENQUEUED, workInfo("ExperimentConfigSyncWorker") { true }.state)
    }

    /** The A/B sync scheduled at login, run again when its period has passed, fails while the A/B platform does not know the experiments: it is retried. */
    @Test
    fun aFailedSyncIsRetried() {
        loginPastChecks()
        // Copies the experiments so the finally block can put them back, even if the wait fails.
        val experiments = LinkedHashMap(server.state.content.experiments)
        try {
            // Empties the experiments between the two runs, so the second run fails.
            periodPassed("ExperimentConfigSyncWorker") { server.state.content.experiments.clear() }
            // Back in the queue after one attempt, to run again after its backoff.
            workInfo("ExperimentConfigSyncWorker") { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
        } finally {
            server.state.content.experiments.putAll(experiments)
        }
    }

    /** Plugging the phone in makes the app look at its tracking again: the service is started anew. */
    @Test
    fun powerConnectedRefreshesTheService() {
        onDuty()
        startedService()
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.packageName)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        // Checked again after the broadcast, as in the boot test.
        startedService()
    }

    /** Logs the collector could not send while the server was out of reach go out with its periodic flush. */
    @Test
    fun collectorLogsReachTheServer() {
        onDuty()
        val port = server.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        val before = server.state.telemetry.records.size
        // With the server down, the collector's sends fail and its logs wait.
        server.stop()
        startedService()
        // Gives the service time to log its location request while nothing can be sent.
        Thread.sleep(2000)
        server.start(port)
        // Re-read on each call, over the records that arrived after the server went down.
        val sent = { server.state.telemetry.records.drop(before).filter { it.path == "logs" }.flatMap { it.body as List<*> }.map { it.toString() } }
        // Nothing logged during the outage has gone out before the flush runs.
        assertTrue(sent().none { "request location update" in it })
        periodPassed("log_collector_periodic_flush")
        waitFor { sent().any { "request location update" in it } }
    }

    /** Turning Do Not Disturb on while the app is in front warns the agent that alerts will be silent. */
    @Test
    fun doNotDisturbIsWarnedAbout() {
        // The phone starts the app's providers, as Robolectric's host does not: androidx.startup's tracks whether it is in front.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        loginPastChecks()
        val notifications = app.getSystemService(NotificationManager::class.java)
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        // A broadcast sent before the receiver is registered would be lost.
        waitFor { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED) } }
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        app.sendBroadcast(Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
        // The warning shows in the latest toast's view, which is searched through texts.
        waitFor { ShadowToast.getLatestToast()?.view?.let { app.getString(R.string.lastmile_common_dnd_warning) in texts(it) } == true }
    }

    override fun startedService(): BackgroundService {
        // The agent lets the app see their activity (walking, driving), as the phone asks.
        shadowOf(app).grantPermissions("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
        return super.startedService()
    }

    /** The phone's fused location reports a fix at [lat], [lng]. */
    private fun fix(lat: Double, lng: Double) {
        // Stamped with the current time and an accuracy of 8 m.
        val fix = Location("fused").apply { latitude = lat; longitude = lng; accuracy = 8f; time = now() }
        // Copied first, so a callback that registers or removes callbacks doesn't disturb the
        // loop.
        ShadowLocationServices.callbacks.toList().forEach { it.onLocationResult(LocationResult.create(listOf(fix))) }
        // Runs the main looper so the fix's handlers finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The unique work [name] of the app's WorkManager once [done]. */
    private fun workInfo(name: String, done: (WorkInfo) -> Boolean): WorkInfo {
        var info: WorkInfo? = null
        // A timeout is rethrown with the work's name and the last WorkInfo seen.
        try {
            // Polls until exactly one work item exists and done accepts it; none or several keep
            // it waiting.
            waitFor { info = WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork(name).get().singleOrNull(); info?.let(done) == true }
        } catch (e: AssertionError) { throw AssertionError("$name: $info", e) }
        return info!!
    }

    /**
     * The periodic work [name] has run once; after [meanwhile], its period passes and the phone's job scheduler runs it
     * again.
     */
    private fun periodPassed(name: String, meanwhile: () -> Unit = {}) {
        val workManager = WorkManagerImpl.getInstance(app)
        // Waits for the work to exist, then reads its id.
        val id = workInfo(name) { true }.id.toString()
        val specs = workManager.workDatabase.workSpecDao()
        // Room refuses queries on the main thread, so each read runs on its own thread and is
        // joined.
        waitFor { var runs = 0; thread { runs = specs.getWorkSpec(id)!!.periodCount }.join(); runs > 0 }
        meanwhile()
        // Moves the last enqueue 15 minutes into the past, so that much time seems to have passed
        // since the last run.
        thread { specs.setLastEnqueuedTime(id, now() - TimeUnit.MINUTES.toMillis(15)) }.join()
        // Starts the work directly rather than waiting for the job scheduler.
        workManager.startWork(StartStopToken(WorkGenerationalId(id, 0)))
    }

    private fun now() = System.currentTimeMillis()

    /** Computation scheduler whose five-minute periods pass in a second. */
    private class FastPolls(private val base: Scheduler) : Scheduler() {
        // Workers and one-off tasks keep their timing.
        override fun createWorker() = base.createWorker()
        override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit) = base.scheduleDirect(run, delay, unit)
        // Periods of five minutes or more become one second: 300000 ms becomes 1000 ms, while a 60
        // s period stays as it is.
        override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit) =
            base.schedulePeriodicallyDirect(run, initialDelay, if (unit.toMinutes(period) >= 5) unit.convert(1, TimeUnit.SECONDS) else period, unit)
    }

    private companion object {
        /**
         * The extra key under which the recognition broadcast carries its result.
         */
        const val ACTIVITY_RESULT = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT"
    }
}
