package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object ExtractAgentFromEvent : Function<AgentStatusPoller.State, ObservableSource<out AgentStatusPoller.AgentData>> {
  /**
   * Only states carrying data emit an AgentData through Observable.just. A state with null data
   * takes the Observable.empty() path.
   */
  override fun apply(state: AgentStatusPoller.State): ObservableSource<out AgentStatusPoller.AgentData> =
      state.data?.let { Observable.just(it) } ?: Observable.empty()
}
