/*
 * Finds the nearest HasAndroidInjector for an activity or fragment and asks its
 * DispatchingAndroidInjector to inject. Nothing happens when there is no host or no map entry.
 */
package net.fenvinex.android.architecture.core

import android.app.Activity
import androidx.fragment.app.Fragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Injects the members of a base-class screen when its injector map has an entry for it. Screens
 * that are HasAndroidInjector themselves (the Injectable* bases) inject on their own, so they are
 * skipped here to avoid a second injection.
 */
internal object Injection {

    fun maybeInject(activity: Activity) {
        if (activity is HasAndroidInjector) return
        (activity.application as? HasAndroidInjector)?.let { inject(it, activity) }
    }

    fun maybeInject(fragment: Fragment) {
        if (fragment is HasAndroidInjector) return
        // The nearest host wins, in the order AndroidSupportInjection uses.
        var parent = fragment.parentFragment
        while (parent != null) {
            if (parent is HasAndroidInjector) {
                inject(parent, fragment)
                return
            }
            parent = parent.parentFragment
        }
        val activity = fragment.activity
        // The order is parent fragments from the nearest up, then the activity, then the
        // application. A fragment with no activity gets nothing.
        val host = activity as? HasAndroidInjector ?: activity?.application as? HasAndroidInjector ?: return
        inject(host, fragment)
    }

    @Suppress("UNCHECKED_CAST")
    private fun inject(host: HasAndroidInjector, target: Any) {
        (host.androidInjector() as? DispatchingAndroidInjector<Any>)?.maybeInject(target)
    }
}
