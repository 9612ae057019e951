package com.melvarel.agentapp.v3.common.service.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.c0
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import g.k.a.d.a.a.c
import j.b.b
import j.b.p_2
import j.b.q_2
import j.b.a0.b.a
import j.b.d0.i_2
import j.b.d0.j_2
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.LocationUpdateService

/**
 * Polling runs only while the store is started and the state stream has a subscriber; either side
 * turning on checks the other, and either side turning off stops it.
 */
abstract class PollingStore<S : Any>(private val tag: String, private val remoteConfig: RemoteConfig, idleState: S) {
    private val stateRelay: c0<S> = c0(idleState)

    // Shared state stream; polling runs only while it has subscribers and the store is started.
    private val stateStream: p_2<S> =
        stateRelay.v().K0(1L).w0(a.a()).R { handleSubscribed() }.L { handleUnsubscribed() }.H0().L0(
            p_2.C { p_2.q0(requireNotNull(stateRelay.getState())) }
        )

    protected fun observeState(block: (S) -> Unit) {
        stateRelay.W(block)
    }

    private var started = false
    fun isStarted() = started

    private var subscribed = false

    /**
     * Repeated calls do nothing, so onStart runs once per start/stop cycle.
     */
    fun start() {
        if (started) return
        started = true

        // Without a subscriber, polling waits until handleSubscribed sees started.
        if (subscribed) {
            startPolling(remoteConfig.newOrdersInterval)
        }

        onStart()
    }

    /**
     * Does nothing if not started, so onStop is never called twice in a row.
     */
    fun stop() {
        if (!started) return
        started = false

        stopPolling()

        onStop()
    }

    fun dispose() {
        stateRelay.dispose();
    }

    fun stateStreamFor(lifecycleOwner: LifecycleOwner): p_2<S> {
        val event = AndroidLifecycle.d(lifecycleOwner).a()
        // Only ON_START events pass this filter, and only ON_STOP events pass the next one.
        val startEvents = event.Y(StartEventPredicate)
        val stopEvents = event.Y(StopEventPredicate)
        val definiteStream = stateStream

        return definiteStream
            .X0(stopEvents)
            .D0(StreamUntilDestroy(startEvents, lifecycleOwner))
            .H(startEvents)
            .R {
                ErrorReporter.g(tag, "Definite stream for $lifecycleOwner subscribed")
            }
            .S {
                ErrorReporter.g(tag, "Definite stream for $lifecycleOwner terminated")
            }
    }

    private class StreamUntilDestroy(
        private val startLifecycle: p_2<Lifecycle.Event>,
        private val owner: LifecycleOwner
    ) : i_2<p_2<Any>, q_2<*>> {
        override fun apply(completeStream: p_2<Any>): q_2<*> {
            val startStreams = completeStream.b0 {
                startLifecycle.W0(1L)
            }
            return startStreams.c(owner, Lifecycle.Event.ON_DESTROY)
        }
    }

    protected fun internalStateSubscribe(onError: (Throwable) -> Unit = CrashReporter::invokeCrash, onNext: (S) -> Unit) {
        stateRelay.v().w0(a.a()).O0(
            onNext, onError
        )
    }

    protected open fun onStart() {}

    protected open fun onStop() {}

    /**
     * Mirrors start(): polling begins here only if start() already ran.
     */
    private fun handleSubscribed() {
        ErrorReporter.g(tag, "Stream subscribed.")
        subscribed = true
        if (started) {
            startPolling(remoteConfig.newOrdersInterval)
        }
    }

    /**
     * Polling stops even while still started; a new subscriber restarts it.
     */
    private fun handleUnsubscribed() {
        ErrorReporter.g(tag, "Stream unsubscribed.")
        subscribed = false
        stopPolling()
    }

    private object StartEventPredicate : j_2<Lifecycle.Event> {
        override fun c(e: Lifecycle.Event): Boolean {
            return e == Lifecycle.Event.ON_START
        }
    }

    private object StopEventPredicate : j_2<Lifecycle.Event> {
        override fun c(e: Lifecycle.Event): Boolean {
            return e == Lifecycle.Event.ON_STOP
        }
    }

    protected abstract fun createPollingCompletable(): b

    private var pollingManager: LocationUpdateService? = null

    fun getState(): S? = stateRelay.state

    /**
     * Does nothing until polling has started at least once, because the manager is created lazily.
     */
    protected fun resetPolling(interval: Long, syncNow: Boolean = false) {
        pollingManager?.let { pollingManager ->
            pollingManager.updateInterval(interval)
            pollingManager.sync(syncNow)
        }
    }

    protected fun syncPollingManager(syncNow: Boolean) {
        pollingManager?.sync(syncNow)
    }

    protected fun reduceState(reducer: S.() -> S) {
        stateRelay.j0(reducer)
    }

    /**
     * The manager is created once and reused, so later starts only update its interval and keep
     * the same completable.
     */
    private fun startPolling(interval: Long) {
        if (pollingManager != null) {
            pollingManager?.updateInterval(interval)
        } else {
            pollingManager = LocationUpdateService(interval, createPollingCompletable(), 2)
        }

        pollingManager?.start()
    }

    /**
     * The manager is kept after stopping so a later start can resume it.
     */
    private fun stopPolling() {
        pollingManager?.stop()
    }

    /**
     * Ignored while stopped, even if a manager exists from an earlier start.
     */
    fun sync(syncNow: Boolean = false) {
        if (!started) {
            return
        }

        syncPollingManager(syncNow)
    }
}
