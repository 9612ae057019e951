/*
 * Holds the agent's duty status, submitted-order feature flag and license certification status.
 * The defaults are off duty, feature granted and no known certification status.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

data class AccountData(
        val agentStatus: AgentStatusDto = AgentStatusDto.OFF_DUTY,
        val submittedOrderFeatureGranted: Boolean = true,
        val driverLicenseCertificationStatus: AgentDriverLicenseCertificationStatusDto? = null
)
