/*
 * Decodes the agent-update response. Moshi first parses the JSON into Raw. Once Adapter is added
 * to a Moshi builder, its @FromJson method turns Raw into UpdateAgentRes or throws ServerException
 * carrying the server's error.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class UpdateAgentRes(
    val agent: AgentDto?
) {
    data class Raw(
        @Json(name = "error")
        val error: ErrorDto? = null,

        @Json(name = "success")
        val success: Boolean? = null,

        @Json(name = "agent")
        val agent: AgentDto? = null
    )

    class Adapter {
        // Unwraps the raw response; fails when the server reports an error or returns no agent.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): UpdateAgentRes {
            // && binds tighter than ||, so this throws when success is not true and an error is
            // present, or whenever agent is null. For example, success=false, error=null with
            // agent set returns normally, while success=true with no agent throws with a null
            // error.
            if (raw.success != true && raw.error != null || raw.agent == null) {
                throw ServerException(raw.error)
            }

            return UpdateAgentRes(
                raw.agent
            )
        }
    }
}
