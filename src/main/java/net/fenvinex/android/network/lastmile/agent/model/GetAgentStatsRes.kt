/*
 * Maps a decoded agent-stats envelope to a result holding non-null stats, or throws
 * ServerException; Moshi fills Raw before fromJson runs.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.AgentStatsDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetAgentStatsRes(
    val agentStats: AgentStatsDto?
) {
    data class Raw(
        @Json(name = "agentStats") val agentStats: AgentStatsDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetAgentStatsRes {
            // Missing agentStats fails even when success is true, so the ServerException may carry
            // a null error; for example {"success":true} throws.
            return if ((raw.success == true || raw.error == null) && raw.agentStats != null) {
                GetAgentStatsRes(agentStats = raw.agentStats)
            } else {
                throw ServerException(raw.error)
            }
        }
    }
}
