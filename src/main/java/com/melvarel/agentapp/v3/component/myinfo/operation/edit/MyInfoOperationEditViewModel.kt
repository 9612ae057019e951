/*
 * Screen logic for editing an agent's operation info. Incoming actions pass through processEvents,
 * which diverts UpdateOperationInfo into a one-at-a-time submission pipeline while other actions
 * flow straight on. Every action that comes out is then passed through handleEvent.
 * submitAgentUpdate sends the update request and wraps the outcome between a submitting-shown and
 * a submitting-hidden action. A SetData action replaces the agent in state through reduceSubState.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.AgentViewModel
import com.melvarel.agentapp.v3.base.AppComponent
import com.melvarel.agentapp.v3.component.myinfo.operation.edit.EditAction.SetData
import com.melvarel.agentapp.v3.component.myinfo.operation.edit.EditAction.UpdateOperationInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq
import net.fenvinex.android.network.lastmile.common.model.Emptiable

class MyInfoOperationEditViewModel internal constructor(
  component: AppComponent
) : AgentViewModel<MyInfoOperationEditState>(component, "MyInfoOperationEditVM") {
  override fun reduceSubState(state: MyInfoOperationEditState, event: Action.StateUpdate): MyInfoOperationEditState {
    // The result of super.reduceSubState is discarded; only the when below decides the new state.
    super.reduceSubState(state, event)
    // A SetData whose agent is null leaves the state unchanged, and any other action also returns
    // the state as is.
    return when (event) {
      is SetData -> event.agent?.let { state.withAgent(it) } ?: state
      else -> state
    }
  }

  override fun mapActions(
    events: Observable<Action>,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<Action> {
    return super.mapActions(events, getState)
        .compose { events ->
          processEvents(events, getState, ::handleEvent)
        }
        .flatMap { event -> handleEvent(event, getState) }
  }

  override fun emitConnectivityState(
    event: UiAction.ConnectionStateChanged,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<Action> =
    if (event.connected) {
      // While connected nothing is emitted; only a lost connection is handed to the base handler.
      Observable.empty()
    } else {
      super.emitConnectivityState(event, getState)
    }

  private fun processEvents(
    events: Observable<Action>,
    getState: () -> GlobalState<MyInfoOperationEditState>,
    handle: (Action, () -> GlobalState<MyInfoOperationEditState>) -> Observable<Action>
  ): Observable<Action> {
    // This subject feeds the submission pipeline; the filter below pushes UpdateOperationInfo into
    // it instead of passing it downstream.
    val blockingSubject = PublishSubject.create<Action>()

    // DROP together with a flatMap concurrency of 1 means that further UpdateOperationInfo actions
    // are discarded, not queued, while one submission is in flight; for example, two rapid submits
    // send only one request.
    return blockingSubject.toFlowable(BackpressureStrategy.DROP)
        .flatMap(Function {
          handle(it, getState).toFlowable(BackpressureStrategy.ERROR)
        }, 1)
        .toObservable()
        .mergeWith(events
            .filter(Predicate {
              if (it is UpdateOperationInfo) {
                blockingSubject.onNext(it)
                // Returning false keeps the action out of the main stream, so it is handled only
                // through the subject.
                false
              } else {
                true
              }
            })
        )
  }

  private fun handleEvent(
    event: Action,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<Action> {
    return when (event) {
      is UpdateOperationInfo -> submitAgentUpdate(event.driverLicense)
      else -> Observable.just(event)
    }
  }

  private fun submitAgentUpdate(
    driverLicense: Emptiable<String?>?
  ): Observable<Action> {
    val req = UpdateAgentReq(driverLicense = driverLicense)
    // Success maps to a toast and an activity-result action. Failure becomes ErrorOccurred through
    // onErrorReturn, so the stream completes normally and the hidden indicator still follows.
    return partnerService.updateAgent(req)
        .toObservable()
        .flatMap<Action> {
          Observable.fromArray(
              UiAction.Toast(getString(R.string.myinfo_edit_success)),
              UiAction.ActivityResult()
          )
        }
        .onErrorReturn(ErrorToEventMapper)
        .startWith(UiAction.SetSubmitting.shown)
        .concatWith(Observable.just(UiAction.SetSubmitting.hidden))
  }

  /**
   * Wraps any request error in an ErrorOccurred action, so the chain emits it instead of
   * terminating with an error.
   */
  private object ErrorToEventMapper : Function<Throwable, Action> {
    override fun apply(it: Throwable): Action {
      return UiAction.ErrorOccurred(it)
    }
  }

  companion object
}
