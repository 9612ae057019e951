/*
 * Holds the insurance screen's display fields, which stay null until a successful load fills them,
 * plus the Async of the latest request. isKorean defaults to true before any load.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoRes

data class State(
    val name: String? = null,
    val phoneNum: String? = null,
    val nationality: String? = null,
    val statusOfResidence: String? = null,
    val identificationNumber: String? = null,
    val roadAddress: String? = null,
    val isKorean: Boolean = true,
    val agentInsuranceInfoAsync: Async<AgentInsuranceInfoRes> = Uninitialized
) : MvRxState
