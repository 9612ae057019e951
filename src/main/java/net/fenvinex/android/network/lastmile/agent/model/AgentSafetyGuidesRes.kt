package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.f_2
import g.i.a.g_2

import app.core.data.remote.api.error.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class AgentSafetyGuidesRes(
    val guides: List<SafetyGuideDto>?
) {

    data class Raw(
        @g_2(name = "success") val success: Boolean?,
        @g_2(name = "error") val error: ErrorDto?,
        @g_2(name = "agentSafetyGuides") val guides: List<SafetyGuideDto>?
    )

    class Adapter {
        @f_2
        fun fromJson(raw: Raw): AgentSafetyGuidesRes {
            // Throws only when success is not true and an error is present; otherwise guides pass
            // through as sent, even when null.
            if (raw.success != true && raw.error != null) throw ServerException(raw.error)
            return AgentSafetyGuidesRes(raw.guides)
        }
    }
}
