/*
 * Immutable MvRx screen state that pairs an optional image URL with the async result of submitting
 * the certification, which starts as Uninitialized.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

data class State(
    val imageUrl: String? = null,
    val submitAsync: Async<AgentDriverLicenseCertificationDto> = Uninitialized
) : MvRxState
