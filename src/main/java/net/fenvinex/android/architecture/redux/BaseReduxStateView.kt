/*
 * Supplies a state view over GlobalState<T> that reports observer errors and offers two helpers
 * for building diff handlers. Each helper builds a DiffHandler from a comparison predicate and a
 * callback, registers it with addObserver and returns it, so the caller receives a handler that is
 * already observing.
 */
package net.fenvinex.android.architecture.redux

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.redux.core.AbsReduxStateView
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxFlow
import net.fenvinex.android.architecture.redux.core.ReduxStateView

abstract class BaseReduxStateView {
    open class Impl<T : Any>(
        key: String,
        delegate: ContextDelegate,
        throttle: Long = 0,
        scheduler: Scheduler = AndroidSchedulers.mainThread()
    ) : AbsReduxStateView<GlobalState<T>>(key, delegate, scheduler, throttle), ReduxStateView<GlobalState<T>> {
        /**
         * The base handling runs first, then the error goes on to ErrorReporter.
         */
        override fun onObserverError(flow: ReduxFlow<GlobalState<T>>, error: Throwable) {
            super.onObserverError(flow, error)
            ErrorReporter.report(error)
        }

        protected fun createStateWithEffects(
            predicate: (T, T) -> Boolean,
            effects: (T?, T?) -> Completable
        ): DiffHandler<T> {
            // The effects callback returns a Completable, unlike createSimpleState, whose callback
            // returns nothing.
            return DiffHandler.ofPredicateAndAction(predicate, effects).also(::addObserver)
        }

        protected fun createSimpleState(
            predicate: (T, T) -> Boolean,
            state: (T?, T?) -> Unit
        ): DiffHandler<T> {
            return DiffHandler.ofPredicate(predicate, state).also(::addObserver)
        }
    }
}
