/*
 * Starts performance tracking when an activity is created and stops it when that activity is
 * destroyed. Both steps act only on activities that implement FragmentHost, and both are keyed by
 * the activity's fragmentClass, so create and destroy use the same key.
 */
package net.fenvinex.android.lastmile.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.common.ActivityPerformanceTracker
import net.fenvinex.android.architecture.core.FragmentHost

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    /**
     * Must pass the same fragmentClass that onActivityCreated used, otherwise the stop call would
     * not match the earlier start.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentHost) {
            tracker.stopTracking(activity.fragmentClass)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentHost) {
            tracker.startTracking(activity, activity.fragmentClass)
        }
    }

    /**
     * A single tracker serves every activity seen by this callbacks instance; it is built on the
     * first access, when the first FragmentHost activity is created.
     */
    private val tracker: ActivityPerformanceTracker by lazy { ActivityPerformanceTracker() }
}
