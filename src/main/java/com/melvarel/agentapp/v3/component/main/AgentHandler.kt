/*
 * Ties AgentStatusPoller to the lifecycle. Polling runs from start to stop, and a subscription
 * held from create to destroy dispatches SetAgentData for each new state that carries data.
 */
package com.melvarel.agentapp.v3.component.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.buffer.filterUntilStarted
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class AgentHandler(
    contextDelegate: ContextDelegate,
    private val agentManager: AgentStatusPoller
) : BaseReduxComponent(contextDelegate) {
    private var disposable: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Disposing any earlier subscription first means a repeated ON_CREATE never leaves two
        // streams dispatching.
        disposable?.dispose()
        // The flatMap drops states whose data is null.
        disposable = agentManager.states()
            .flatMap { state ->
                state.data?.let { Observable.just(it) } ?: Observable.empty()
            }
            .filterUntilStarted(getLifecycleOwner())
            .distinctUntilChanged { prev, curr -> prev === curr }
            .subscribe({
                dispatch(MainAction.SetAgentData(it.agent, it.agentStatus))
            },
                CrashReporter::invokeCrash
            )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposable?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        agentManager.startPolling()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        agentManager.stopPolling()
    }
}
