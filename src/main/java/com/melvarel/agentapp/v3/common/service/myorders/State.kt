/*
 * Holds a load's Async status and optional list data.
 */
package com.melvarel.agentapp.v3.common.service.myorders

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class State(
  val async: Async<Unit> = Uninitialized,
  val data: ListData? = null,
)
