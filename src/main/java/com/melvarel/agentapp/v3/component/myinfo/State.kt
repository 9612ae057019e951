/*
 * Holds the agent and driver license data along with each request status. It derives one combined
 * status, and builds an AgentInfo only when both pieces of data are present.
 */
package com.melvarel.agentapp.v3.component.myinfo

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.common.model.AgentDto

data class State(
    val agent: AgentDto? = null,
    val driverLicenseRes: DriverLicenseCertificationRes? = null,
    val agentAsync: Async<Unit> = Uninitialized,
    val driverLicenseAsync: Async<DriverLicenseCertificationRes> = Uninitialized
) : MvRxState {

    // Combined state of the agent and driver license requests
    val agentInfoAsync: Async<Unit>
        get() = when {
            // The order of checks sets precedence: an agent failure wins over a license failure,
            // and any failure wins over Loading. For example, agent Loading with license Fail
            // gives Fail, while agent Success with license Uninitialized gives Uninitialized.
            agentAsync is Success && driverLicenseAsync is Success -> Success(Unit)
            agentAsync is Fail -> Fail((agentAsync as Fail).error)
            driverLicenseAsync is Fail -> Fail((driverLicenseAsync as Fail).error)
            agentAsync is Loading || driverLicenseAsync is Loading -> Loading()
            else -> Uninitialized
        }

    /**
     * Computed on first access and cached per instance; each copy builds a new State, so the value
     * is recomputed.
     */
    val agentInfo: AgentInfo? by lazy {
        if (agent != null && driverLicenseRes != null) {
            AgentInfo(
                agent,
                driverLicenseRes.driverLicenseCertification
            )
        } else {
            null
        }
    }

}
