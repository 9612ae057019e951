/*
 * Immutable, serializable screen state that holds one agent; withAgent builds a new state instead
 * of mutating this one.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import java.io.Serializable
import net.fenvinex.android.network.lastmile.common.model.AgentDto

data class MyInfoOperationEditState(val agent: AgentDto) : Serializable {
  fun withAgent(agent: AgentDto): MyInfoOperationEditState {
    return MyInfoOperationEditState(agent)
  }

  override fun toString(): String = "State(agent=$agent)"
}
