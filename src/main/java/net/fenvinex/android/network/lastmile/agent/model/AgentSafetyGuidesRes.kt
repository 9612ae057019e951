/*
 * Turns a safety-guides JSON response into AgentSafetyGuidesRes. Moshi parses the body into Raw,
 * then Adapter.fromJson either throws ServerException or keeps only the guide list.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class AgentSafetyGuidesRes(
    val guides: List<SafetyGuideDto>?
) {

    data class Raw(
        @Json(name = "success") val success: Boolean?,
        @Json(name = "error") val error: ErrorDto?,
        @Json(name = "agentSafetyGuides") val guides: List<SafetyGuideDto>?
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): AgentSafetyGuidesRes {
            // Throws only when success is not true and an error is present, so {success:false}
            // with no error still returns, with guides possibly null.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            return AgentSafetyGuidesRes(raw.guides)
        }
    }
}
