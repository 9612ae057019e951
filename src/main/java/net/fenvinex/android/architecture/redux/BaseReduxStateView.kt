package net.fenvinex.android.architecture.redux

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.redux.core.AbsReduxStateView
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxFlow
import net.fenvinex.android.architecture.redux.core.ReduxStateView

abstract class BaseReduxStateView {
    /**
     * The defaults are no throttling and main-thread delivery. Note that the superclass takes
     * scheduler before throttle.
     */
    open class Impl(
        key: String,
        delegate: ContextDelegate,
        throttle: Long = 0,
        scheduler: Scheduler = AndroidSchedulers.mainThread()
    ) : AbsReduxStateView(key, delegate, scheduler, throttle), ReduxStateView {
        override fun onObserverError(flow: ReduxFlow<*>, error: Throwable) {
            // The superclass handling runs before the error is reported.
            super.onObserverError(flow, error)
            ErrorReporter.report(error)
        }

        protected fun createStateWithEffects(
            handle: (Action) -> Any?,
            state: (Any?) -> Any?,
            effects: (Any?, Action) -> Unit
        ): DiffHandler {
            // The handler is registered as an observer before it is returned, so each call adds
            // another observer.
            return DiffHandler.withEffects(handle, state, effects).also(::addObserver)
        }

        protected fun createSimpleState(
            handle: (Action) -> Any?,
            state: (Any?, Action) -> Unit
        ): DiffHandler {
            // Registered the same way as above: one new observer per call.
            return DiffHandler.simple(handle, state).also(::addObserver)
        }
    }
}
