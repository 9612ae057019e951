/*
 * Holds state of type S that subclasses reduce, exposes it as a shared stream, and polls through
 * an EntryPager built from the subclass's Completable. Polling runs only while the store is
 * started and the shared stream has at least one subscriber. For that reason start/stop and the
 * first-subscribe/last-unsubscribe hooks each check the other flag. stateStreamFor ties a
 * subscription to a LifecycleOwner, so it emits between ON_START and ON_STOP and resumes on each
 * later start until ON_DESTROY.
 */
package com.melvarel.agentapp.v3.common.service.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.RealMvRxStateStore
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.EntryPager

abstract class PollingStore<S : Any>(private val tag: String, private val remoteConfig: RemoteConfig, idleState: S) {
    private val stateRelay: RealMvRxStateStore<S> = RealMvRxStateStore(idleState)

    // Shared state stream; polling runs only while it has subscribers and the store is started.
    private val stateStream: Observable<S> =
        stateRelay.observable.skip(1L).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { handleSubscribed() }.doFinally { handleUnsubscribed() }.share().startWith(
            Observable.defer { Observable.just(requireNotNull(stateRelay.state)) }
        )

    /**
     * Hands the current state to block through the store's get, as a one-off read rather than a
     * subscription.
     */
    protected fun observeState(block: (S) -> Unit) {
        stateRelay.get(block)
    }

    private var started = false
    fun isStarted() = started

    private var subscribed = false

    /**
     * Polling begins here only if a subscriber is already attached; otherwise handleSubscribed
     * starts it later.
     */
    fun start() {
        if (started) return
        started = true

        if (subscribed) {
            startPolling(remoteConfig.newOrdersInterval)
        }

        onStart()
    }

    /**
     * Stops polling even if subscribers remain; the EntryPager is kept so the next start reuses
     * it.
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

    fun stateStreamFor(lifecycleOwner: LifecycleOwner): Observable<S> {
        val event = AndroidLifecycle.createLifecycleProvider(lifecycleOwner).lifecycle()
        val startEvents = event.filter(StartEventPredicate)
        val stopEvents = event.filter(StopEventPredicate)
        val definiteStream = stateStream

        // Subscribed before ON_START, nothing emits until ON_START arrives. ON_STOP completes that
        // pass, the next ON_START re-subscribes and first gets the current state again, and
        // ON_DESTROY ends the repeats.
        return definiteStream
            .takeUntil(stopEvents)
            .repeatWhen(StreamUntilDestroy(startEvents, lifecycleOwner))
            .delaySubscription(startEvents)
            .doOnSubscribe {
                ErrorReporter.log(tag, "Definite stream for $lifecycleOwner subscribed")
            }
            .doOnTerminate {
                ErrorReporter.log(tag, "Definite stream for $lifecycleOwner terminated")
            }
    }

    private class StreamUntilDestroy(
        private val startLifecycle: Observable<Lifecycle.Event>,
        private val owner: LifecycleOwner
    ) : Function<Observable<Any>, ObservableSource<*>> {
        override fun apply(completeStream: Observable<Any>): ObservableSource<*> {
            // Each completion of the stream waits for the next ON_START before the stream is
            // re-subscribed.
            val startStreams = completeStream.flatMap {
                startLifecycle.take(1L)
            }
            // Ending the handler stream at ON_DESTROY stops any further repeats.
            return startStreams.bindUntilEvent(owner, Lifecycle.Event.ON_DESTROY)
        }
    }

    /**
     * Subscribes to the store directly rather than to the shared stream, so this subscription does
     * not count toward starting polling.
     */
    protected fun internalStateSubscribe(onError: (Throwable) -> Unit = CrashReporter::invokeCrash, onNext: (S) -> Unit) {
        stateRelay.observable.observeOn(AndroidSchedulers.mainThread()).subscribe(
            onNext, onError
        )
    }

    protected open fun onStart() {}

    protected open fun onStop() {}

    /**
     * Runs when the shared stream gains its first subscriber, because doOnSubscribe sits before
     * share().
     */
    private fun handleSubscribed() {
        ErrorReporter.log(tag, "Stream subscribed.")
        subscribed = true
        if (started) {
            startPolling(remoteConfig.newOrdersInterval)
        }
    }

    /**
     * Runs when the last subscriber leaves and share() disposes upstream; polling stops even while
     * the store is started.
     */
    private fun handleUnsubscribed() {
        ErrorReporter.log(tag, "Stream unsubscribed.")
        subscribed = false
        stopPolling()
    }

    private object StartEventPredicate : Predicate<Lifecycle.Event> {
        override fun test(e: Lifecycle.Event): Boolean {
            return e == Lifecycle.Event.ON_START
        }
    }

    private object StopEventPredicate : Predicate<Lifecycle.Event> {
        override fun test(e: Lifecycle.Event): Boolean {
            return e == Lifecycle.Event.ON_STOP
        }
    }

    protected abstract fun createPollingCompletable(): Completable

    private var pollingManager: EntryPager? = null

    fun getState(): S? = stateRelay.state

    /**
     * Does nothing until startPolling has created the EntryPager.
     */
    protected fun resetPolling(interval: Long, syncNow: Boolean = false) {
        pollingManager?.let { pollingManager ->
            pollingManager.setIntervalMs(interval)
            pollingManager.sync(syncNow)
        }
    }

    protected fun syncPollingManager(syncNow: Boolean) {
        pollingManager?.sync(syncNow)
    }

    protected fun reduceState(reducer: S.() -> S) {
        stateRelay.set(reducer)
    }

    /**
     * An existing EntryPager only gets the new interval, so createPollingCompletable is called
     * once, on the first start.
     */
    private fun startPolling(interval: Long) {
        if (pollingManager != null) {
            pollingManager?.setIntervalMs(interval)
        } else {
            pollingManager = EntryPager(interval, createPollingCompletable(), 2)
        }

        pollingManager?.start()
    }

    private fun stopPolling() {
        pollingManager?.stop()
    }

    /**
     * Ignored while stopped, and also a no-op before polling has ever started, because no
     * EntryPager exists yet.
     */
    fun sync(syncNow: Boolean = false) {
        if (!started) {
            return
        }

        syncPollingManager(syncNow)
    }
}
