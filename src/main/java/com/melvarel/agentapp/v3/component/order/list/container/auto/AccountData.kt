/*
 * Pairs an agent status with an assigning type; creating it without arguments gives ON_DUTY and
 * AUTO.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto

data class AccountData(
    val agentStatus: AgentStatusDto = AgentStatusDto.ON_DUTY,
    val assigningType: AssigningTypeDto = AssigningTypeDto.AUTO
) {

}
