/*
 * Drives the screen that edits the agent's identification number and foreigner flag. Incoming
 * actions flow through mapActions, where update requests are diverted into a one-at-a-time
 * pipeline that calls partnerService and turns the outcome into submitting, toast, result or error
 * UI actions, while other actions pass unchanged. reduceSubState applies SetData to the agent held
 * in State, and connectivity changes are handed to the base class only when the connection is
 * lost.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentViewModel
import com.melvarel.agentapp.v3.base.AppComponent
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq
import net.fenvinex.android.network.lastmile.common.model.Emptiable

class MyInfoBasicEditViewModel(component: AppComponent) :
        AgentViewModel<State>(component, tag = "MyInfoBasicEditVM") {

    /**
     * The blocking stage already runs handleEvent on update requests, so its output (UiActions)
     * passes through handleEvent again here and is re-emitted unchanged by the else branch.
     */
    override fun mapActions(
            events: Observable<Action>,
            getState: () -> GlobalState<State>
    ) = super.mapActions(events, getState)
            .compose { events: Observable<Action> -> events.applyBlockingTransform(getState, ::handleEvent) }
            .flatMap<Action> { event -> handleEvent(event, getState) }

    // Update requests go through a dropping subject so only one is handled at a time;
    // every other event passes straight through.
    private fun Observable<Action>.applyBlockingTransform(
            getState: () -> GlobalState<State>,
            transform: (Action, getState: () -> GlobalState<State>) -> Observable<Action>
    ): Observable<Action> {
        val blockingSubject: PublishSubject<Action> = PublishSubject.create()
        // With DROP and a flatMap concurrency of 1, an update arriving while another request is
        // still in flight is discarded, not queued. The subject is created anew on each call.
        val merged: Observable<Action> = blockingSubject.toFlowable(BackpressureStrategy.DROP)
                .flatMap({ transform(it, getState).toFlowable(BackpressureStrategy.ERROR) }, 1)
                .toObservable()
                .mergeWith(filter {
                    // The filter both routes update requests into the subject and removes them
                    // from the main stream, so they are handled only once.
                    when (it) {
                        is EditAction.UpdateIdentificationNumber -> {
                            blockingSubject.onNext(it)
                            false
                        }
                        else -> true
                    }
                })
        return merged
    }

    private fun handleEvent(
            event: Action,
            getState: () -> GlobalState<State>
    ): Observable<Action> {
        val result: Observable<Action>
        when (event) {
            is EditAction.UpdateIdentificationNumber -> {
                result = updateAgent(event.identificationNumber, event.foreigner)
            }
            else -> {
                result = Observable.just(event)
            }
        }
        return result
    }

    /**
     * A successful call emits SetSubmitting.shown, Toast, ActivityResult, then
     * SetSubmitting.hidden. A failure emits shown, ErrorOccurred, then hidden, because
     * onErrorReturn completes the stream and lets concatWith still run.
     */
    private fun updateAgent(identificationNumber: String, foreigner: Boolean): Observable<Action> = partnerService
            .updateAgent(UpdateAgentReq(identificationNumber = Emptiable(identificationNumber), foreigner = Emptiable(foreigner)))
            .toObservable()
            .flatMap {
                Observable.fromArray<Action>(
                        UiAction.Toast(getString(R.string.myinfo_edit_success)),
                        UiAction.ActivityResult()
                )
            }
            .onErrorReturn(ErrorToEventMapper)
            .startWith(UiAction.SetSubmitting.shown)
            .concatWith(Observable.just(UiAction.SetSubmitting.hidden))

    /**
     * While connected this emits nothing.
     */
    override fun emitConnectivityState(
            event: UiAction.ConnectionStateChanged,
            getState: () -> GlobalState<State>
    ): Observable<Action> =
            if (event.connected) Observable.empty() else super.emitConnectivityState(event, getState)

    /**
     * SetData replaces only the agent, and any other update returns the incoming state.
     */
    override fun reduceSubState(state: State, event: Action.StateUpdate) = super.reduceSubState(state, event).let {
        when (event) {
            is EditAction.SetData -> {
                state.copy(agent = event.agent)
            }
            else -> state
        }
    }

    companion object {
        /**
         * Wraps any throwable as ErrorOccurred, so a failed update becomes a UI event.
         */
        private object ErrorToEventMapper : Function<Throwable, Action> {
            override fun apply(it: Throwable): Action = UiAction.ErrorOccurred(it)
        }
    }
}
