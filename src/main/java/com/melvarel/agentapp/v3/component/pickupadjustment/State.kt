/*
 * Holds the chosen minutes and the adjustment request's progress, which start as null and
 * Uninitialized.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.OrderRes

data class State(
  val targetMinutes: Int? = null,
  val adjustPickUpAsync: Async<OrderRes> = Uninitialized
) : MvRxState
