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
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq
import net.fenvinex.android.network.lastmile.common.model.Emptiable

/**
 * Only SetDataAction changes the state; every other event leaves it as it is.
 */
class MyInfoOperationEditViewModel internal constructor(
  component: AppComponent
) : AgentViewModel(component, "MyInfoOperationEditVM") {
  override fun reduce(state: MyInfoOperationEditState, event: ReduxEvent.StateUpdate): MyInfoOperationEditState {
    // The result of super.reduce is discarded; only the when below decides the new state.
    super.reduce(state, event)
    return when (event) {
      is SetData -> state.withAgent(event.agent)
      else -> state
    }
  }

  override fun eventTransformer(
    events: Observable<ReduxEvent>,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<ReduxEvent> {
    return super.eventTransformer(events, getState)
        .compose { events ->
          processEvents(events, getState, ::handleEvent)
        }
        .flatMap { event -> handleEvent(event, getState) }
  }

  /**
   * On reconnect nothing is emitted. Only a lost connection is passed on to the base handling.
   */
  override fun emitConnectivityState(
    event: UiAction.ConnectionStateChanged,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<out ReduxEvent> =
    if (event.connected) {
      Observable.empty()
    } else {
      super.emitConnectivityState(event, getState)
    }

  private fun processEvents(
    events: Observable<ReduxEvent>,
    getState: () -> GlobalState<MyInfoOperationEditState>,
    handle: (ReduxEvent, () -> GlobalState<MyInfoOperationEditState>) -> Observable<ReduxEvent>
  ): Observable<ReduxEvent> {
    // UpdateOperationInfoAction events go only through this subject, away from the main stream, so
    // their handling is kept apart from other events.
    val blockingSubject = PublishSubject.create<ReduxEvent>()

    // With DROP, an update pushed while downstream has no outstanding request is discarded rather
    // than queued.
    return blockingSubject.toFlowable(BackpressureStrategy.DROP)
        .flatMap(Function {
          // ERROR means the handler's output signals a MissingBackpressureException if downstream
          // can't keep up.
          handle(it, getState).toFlowable(BackpressureStrategy.ERROR)
        }, 1)
        .toObservable()
        .mergeWith(events
            .filter(Predicate {
              // Returning false removes the update from the main stream; it is handled only via
              // blockingSubject.
              if (it is UpdateOperationInfo) {
                blockingSubject.onNext(it)
                false
              } else {
                true
              }
            })
        )
  }

  private fun handleEvent(
    event: ReduxEvent,
    getState: () -> GlobalState<MyInfoOperationEditState>
  ): Observable<ReduxEvent> {
    // Events other than an update pass through unchanged.
    return when (event) {
      is UpdateOperationInfo -> submitAgentUpdate(event.driverLicense)
      else -> Observable.just(event)
    }
  }

  private fun submitAgentUpdate(
    driverLicense: Emptiable<String>?
  ): Observable<ReduxEvent> {
    // Only driverLicense is set on the request; it may be null.
    val req = UpdateAgentReq(driverLicense = driverLicense)
    return partnerService.updateAgent(req)
        .toObservable()
        .flatMap<ReduxEvent> {
          Observable.fromArray(
              UiAction.Toast(getString(R.string.myinfo_edit_success)),
              UiAction.ActivityResult()
          )
        }
        .onErrorReturn(ErrorToEventMapper)
        .startWith(UiAction.SetSubmitting.SHOWN)
        .concatWith(Observable.just(UiAction.SetSubmitting.HIDDEN))
  }

  private object ErrorToEventMapper : Function<Throwable, ReduxEvent> {
    override fun apply(it: Throwable): ReduxEvent {
      return UiAction.ErrorOccurred(it)
    }
  }

  companion object
}
