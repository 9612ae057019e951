/*
 * Pairs an agent with its driver license certification, which may be null when none is given.
 */
package com.melvarel.agentapp.v3.component.myinfo

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationDto
import net.fenvinex.android.network.lastmile.common.model.AgentDto

data class AgentInfo(
    val agent: AgentDto,
    val driverLicenseCertification: AgentDriverLicenseCertificationDto?
)
