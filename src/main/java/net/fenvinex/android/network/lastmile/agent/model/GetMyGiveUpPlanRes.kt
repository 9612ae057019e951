/*
 * Decodes the give-up plan response in two steps: Moshi reads the JSON into Raw, where every field
 * is nullable, and the Adapter's fromJson builds GetMyGiveUpPlanRes from it. A server-reported
 * error becomes a ServerException before any field is checked, and only then are the required
 * fields enforced.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.AgentGiveUpOrderPricingDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class GetMyGiveUpPlanRes(
    val elapsedTime: Long,
    val freeGiveUpOrderCount: Int,
    val agentGiveUpOrderPricingList: List<AgentGiveUpOrderPricingDto>,
    val aiAssignedOrderFreeGiveUpTime: Long?,
) {
    data class Raw(
        @Json(name = "elapsedTime")
        val elapsedTime: Long?,
        @Json(name = "freeGiveUpOrderCount")
        val freeGiveUpOrderCount: Int?,
        @Json(name = "agentGiveUpOrderPricingList")
        val agentGiveUpOrderPricingList: List<AgentGiveUpOrderPricingDto>?,
        @Json(name = "aiAssignedOrderFreeGiveUpTime")
        val aiAssignedOrderFreeGiveUpTime: Long?,
        @Json(name = "error")
        val error: ErrorDto? = null,
        @Json(name = "success")
        val success: Boolean? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): GetMyGiveUpPlanRes {
            // If success is not true but no error object is present, nothing is thrown here.
            // Control falls through, and a missing required field then fails in requireNotNull
            // with IllegalArgumentException.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // aiAssignedOrderFreeGiveUpTime is the only field passed through unchecked, so it may
            // stay null.
            return GetMyGiveUpPlanRes(
                requireNotNull(raw.elapsedTime),
                requireNotNull(raw.freeGiveUpOrderCount),
                requireNotNull(raw.agentGiveUpOrderPricingList),
                raw.aiAssignedOrderFreeGiveUpTime,
            )
        }
    }
}
