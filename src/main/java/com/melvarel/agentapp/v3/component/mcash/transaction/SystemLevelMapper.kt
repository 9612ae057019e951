/*
 * Reduces a system status response to the status level of the MCASH service.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.SystemServiceTypeDto
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes

object SystemLevelMapper : Function<SystemStatusRes, McashSystemLevelStatusDto> {
    override fun apply(response: SystemStatusRes): McashSystemLevelStatusDto {
        // If no MCASH entry exists, first throws NoSuchElementException, which fails the status
        // request.
        return response.systemStatuses.first { it.serviceType == SystemServiceTypeDto.MCASH }.level
    }
}
