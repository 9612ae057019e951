/*
 * Tracks every live activity in creation order, logs each change to that stack, and schedules a
 * remote config sync whenever the app comes to the foreground, at most once an hour. onCreate
 * registers the two lifecycle callback objects and subscribes to the foreground stream, and
 * onTerminate undoes these steps in reverse order. The foreground stream keeps only changes to
 * true, so RemoteConfigSyncer sees just the moves into the foreground. Its mapper checks the
 * shared lastSyncTime to decide whether to schedule RemoteConfigSyncWorker.
 */
package net.fenvinex.android.lastmile.common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.multidex.MultiDex
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.ReduxActions
import net.fenvinex.android.architecture.redux.NavigableFragmentActivity
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker

abstract class BaseApplication: ReduxActions() {

    @Inject
    lateinit var foregroundChecker: ForegroundChecker

    /**
     * Holds the foreground subscription made in onCreate so that onTerminate can dispose it.
     */
    private var disposable: Disposable? = null

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext, so the base context is already attached when
        // MultiDex installs.
        MultiDex.install(this)
    }

    /**
     * A live view of the tracker's set, in creation order, so the last element is the most
     * recently created activity that still exists.
     */
    val activities: LinkedHashSet<Activity> get() = activityStack.activities

    fun finishTopActivity() {
        // Does nothing when no activity is alive.
        activityStack.activities.lastOrNull()?.apply {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    open fun onBackground() {
        finishTopActivity()
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityStack)
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // Only changes to true get through: with the values true, true, false, true, the sync
        // check runs twice. An error goes to ErrorReporter.nonFatal and ends the subscription.
        disposable = foregroundChecker.foregroundStream()
            .distinctUntilChanged()
            .filter { it }
            .compose(RemoteConfigSyncer(application = this))
            .subscribe({ }, ErrorReporter::nonFatal)
    }

    override fun onTerminate() {
        disposable?.dispose()
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        unregisterActivityLifecycleCallbacks(activityStack)
        super.onTerminate()
    }

    private fun formatActivities(activities: Set<Activity>): String {
        return activities.joinToString(separator = ", ", prefix = "[", postfix = "]") {
            // For example, a set holding MainActivity and a NavigableFragmentActivity named
            // HostActivity showing DetailFragment formats as "[MainActivity,
            // HostActivity(DetailFragment)]".
            val fragmentInfo = (it as? NavigableFragmentActivity)?.fragmentClass?.let { "(${it.simpleName})" }.orEmpty()
            "${it.javaClass.simpleName}$fragmentInfo"
        }
    }

    private val lifecycleCallbacks = ActivityLifecycleTracker()

    /**
     * Each override calls super first, so the logged stack already includes the new activity or no
     * longer includes the destroyed one.
     */
    private val activityStack = object : ActivityStackTracker() {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            super.onActivityCreated(activity, bundle)
            ErrorReporter.debug("CommonApplication", "stackChanged: ${formatActivities(activities)}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            ErrorReporter.debug("CommonApplication", "stackChanged: ${formatActivities(activities)}")
        }
    }

    /**
     * Triggers a remote config sync when the app comes to the foreground.
     */
    private class RemoteConfigSyncer(
        private val application: BaseApplication
    ) : ObservableTransformer<Boolean, Unit> {
        /**
         * Stays null until the first sync and is kept only in memory, so every new process syncs
         * on its first foreground.
         */
        private var lastSyncTime: Long? = null

        override fun apply(upstream: Observable<Boolean>): ObservableSource<Unit> {
            return upstream.map(SyncOnForegroundMapper(syncer = this))
        }

        private class SyncOnForegroundMapper(
            private val syncer: RemoteConfigSyncer
        ) : Function<Boolean, Unit> {

            override fun apply(isForeground: Boolean) {
                syncIfStale(isForeground)
            }

            /**
             * Check for stale configuration.
             */
            private fun syncIfStale(hasFocus: Boolean) {
                val lastSynced = syncer.lastSyncTime
                val currentTime = Date().time
                // The gap must be more than one hour. If the last sync was at 10:00, a foreground
                // at 10:30 or at exactly 11:00 is skipped, and one at 11:05 schedules a sync.
                if (lastSynced == null || (currentTime - lastSynced) > MILLIS_REMOTE_CONFIG_SYNC_TIMEOUT) {
                    RemoteConfigSyncWorker.schedule(syncer.application)
                    // Records when the work was scheduled, not when it finished, so a failed
                    // worker still waits out the hour.
                    syncer.lastSyncTime = currentTime
                }
            }
        }

        companion object {
            private val MILLIS_REMOTE_CONFIG_SYNC_TIMEOUT = TimeUnit.HOURS.toMillis(1L)
        }
    }

    open class ActivityStackTracker : Application.ActivityLifecycleCallbacks {

        /**
         * Insertion order gives the stack order, and the set ignores a second add of the same
         * activity.
         */
        val activities = LinkedHashSet<Activity>()

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
        }
    }

    companion object
}
