/*
 * Screen state for nationality selection: the search text, null until one is set, and the
 * nationality request, Uninitialized until loaded. The companion holds shared keys and constants.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.nation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfNationRes

data class State(
    val searchNation: String? = null,
    val asyncNationality: Async<AgentInsuranceStatusOfNationRes> = Uninitialized
) : MvRxState {
    companion object {
        const val EXTRA_NATIONALITY = "nationality"
        const val REQ_CODE_SEARCH_NATIONALITY = 300

        const val NATIONALITY_KOREAN = "한국"
    }
}
