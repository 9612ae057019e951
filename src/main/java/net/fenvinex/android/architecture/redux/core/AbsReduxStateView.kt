package net.fenvinex.android.architecture.redux.core

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.redux.buffer.filterUntilStarted
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * It requires some effort before creating AbsReduxStateView<T>.
 *
 * Try minimizing the role of AbsReduxStateView<T>. It really hurts it since it could get
 * very complicated. Wonder if you really need a state observer. If you were dealing with
 * multiple state in one composite view, most likely AbsReduxStateView<T> will be replaced
 * by several AbsReduxStateView<T>.
 */
abstract class AbsReduxStateView<T>(
        protected val tag: String,
        delegate: ContextDelegate,
        private val scheduler: Scheduler = Schedulers.newThread(),
        private val throttle: Long = 0L
): `ReduxComponent$Impl`(delegate), ReduxStateView<T> {

    /**
     * Read once when bind builds the stream, so observers added after bind are not part of that
     * subscription.
     */
    private val observers = ArrayList<ReduxFlow<T>>()

    override fun bind(emitter: Observable<T>): Disposable {
        return emitter
                .run {
                    // A throttle of zero or less leaves the stream unchanged.
                    if (throttle > 0) throttleLatest(throttle, TimeUnit.MILLISECONDS)
                    else this
                }
                .filterUntilStarted(getLifecycleOwner())
                .observeOn(scheduler)
                .filter { available && getContainerView() != null }
                .compose<Unit> { upstream ->
                    // every registered flow observes the same shared stream
                    val shared = upstream.share()
                    // Each observer gets its own branch of one shared upstream. With no observers
                    // the merge is empty and completes immediately.
                    Observable.merge(observers.map { observer ->
                        shared.compose(ReduxFlowTransformer(observer) { x ->
                            onObserverError(observer, x)
                            true
                        })
                    })
                }
                .bindUntilEvent(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)
                .subscribe(NoOpConsumer, Consumer { x -> error(x, tag) })
    }


    protected fun addObserver(observer: ReduxFlow<T>) {
        synchronized(observers) {
            observers.add(observer)
        }
    }

    /**
     * The flow is registered as soon as it is created, so create it before bind for it to take
     * part.
     */
    protected fun createDiffObserver(
            predicate: (T, T) -> Boolean,
            action: (T, T) -> Unit
    ): ReduxFlow<T> {
        return ReduxFlow.ofPredicate(predicate, action)
                .apply { addObserver(this) }
    }

    /**
     * Called once for each failing observer. By default it only reports the error with tag.
     * Subclasses may override it.
     */
    protected open fun onObserverError(observer: ReduxFlow<T>, x: Throwable) {
        error(x, tag)
    }
}
