/*
 * Tracks whether the app process is started and exposes this as a Boolean property and a replaying
 * stream. onExit attaches an observer to the process lifecycle and syncs the current state, while
 * onEnter detaches it, so the last value stays frozen until the next onExit. Lifecycle events pass
 * through updateForeground, which drops repeated values before publishing.
 */
package net.fenvinex.android.lastmile.common.common.service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks

/**
 * Monitoring to check it is on top of app or not.
 */
interface ForegroundChecker : LifecycleCallbacks {

    companion object {
        /**
         * Creates foreground checker.
         */
        fun create(): ForegroundChecker = Impl()
    }

    /**
     * Return true if the app is on the top.
     */
    val isForeground: Boolean

    /**
     * Observe to the foreground and background.
     */
    fun foregroundStream(): Observable<Boolean>

    /**
     * Implementation of the foreground checker.
     */
    private class Impl : ForegroundChecker {
        private var foreground: Boolean = false
        // isForeground reads foreground, which is already false here, so new subscribers get false
        // until the first update.
        private val subject = BehaviorSubject.createDefault(isForeground)
        private val stream: Observable<Boolean>  = subject
        private var observing = false
        private val listeners = arrayListOf<(Boolean) -> Unit>()

        private val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() = updateForeground(true)

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() = updateForeground(false)
        }

        // Only a real change publishes, so ON_START twice in a row emits once.
        private fun updateForeground(value: Boolean) {
            if (foreground != value) {
                foreground = value
                publish(value)
            }
        }

        private fun publish(value: Boolean) {
            // Second guard keeps the subject from re-emitting a value it already holds.
            if (!subject.hasValue() || subject.value != value) {
                subject.onNext(value)
            }
            synchronized(listeners) {
                for (listener in listeners) {
                    listener(value)
                }
            }
        }

        override val isForeground: Boolean
            get() = foreground

        override fun foregroundStream(): Observable<Boolean> = stream

        // The observing flag makes repeated calls no-ops; @Synchronized keeps the flag and
        // observer registration consistent across threads.
        @Synchronized
        override fun onEnter() {
            if (observing) {
                val lifecycle = ProcessLifecycleOwner.get().lifecycle
                lifecycle.removeObserver(lifecycleObserver)
                observing = false
            }
        }

        @Synchronized
        override fun onExit() {
            if (!observing) {
                val lifecycle = ProcessLifecycleOwner.get().lifecycle
                lifecycle.addObserver(lifecycleObserver)
                // Reads the state right away so the value is correct even if the process is
                // already started.
                val state = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                updateForeground(state)
                observing = true
            }
        }
    }
}
