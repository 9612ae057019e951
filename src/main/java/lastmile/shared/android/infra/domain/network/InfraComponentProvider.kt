/*
 * Two accessors through which an implementation hands back the app's SharedService and its
 * AgentInfraService.
 */
package lastmile.shared.android.infra.domain.network

import net.fenvinex.android.lastmile.common.common.service.SharedService

/**
 * The app side of the shared infra components: they reach the app's services through this, once
 * the app's component exists.
 */
interface InfraComponentProvider {
    fun sharedService(): SharedService

    fun getAgentInfraService(): AgentInfraService
}
