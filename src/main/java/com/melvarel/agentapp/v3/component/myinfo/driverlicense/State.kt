package com.melvarel.agentapp.v3.component.myinfo.driverlicense

import com.airbnb.mvrx.MvRxState
import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto

/**
 * Holds the certification shown on screen. The args constructor lets MvRx build the initial state
 * from launch arguments.
 */
data class State(
    val certification: AgentDriverLicenseCertificationDto
) : MvRxState {
    constructor(args: MyInfoDriverLicenseInfoArgs) : this(
        certification = args.driverLicense
    )
}
