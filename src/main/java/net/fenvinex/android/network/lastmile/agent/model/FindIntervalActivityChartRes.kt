/*
 * Decodes the server's interval activity chart response for an agent. Moshi first reads the JSON
 * into Raw, which holds the statistics plus the success and error envelope fields.
 * Adapter.fromJson then either copies the statistics into the public model or throws
 * ServerException. The envelope fields never reach FindIntervalActivityChartRes.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

/**
 * Every field is nullable and is copied from Raw unchanged, so absent statistics stay null here
 * rather than being defaulted to zero.
 */
data class FindIntervalActivityChartRes(
    val agentActivityStatsList: List<AgentActivityStatsDto>?,
    val totalActiveDates: Int?,
    val totalDeliveredOrderCount: Int?,
    val totalPickupOverdueOrderCount: Int?,
    val avgAssignedToPickupMinutes: Int?,
    val avgPickupToDeliveredMinutes: Int?,
    val avgOriginToDestDistance: Float?,
    val totalOriginToDestDistance: Float?,
    val totalPickupRequestFulfilledCount: Int?,
    val totalPickupTimeFulfilledCount: Int?,
    val totalDeliveredTimeFulfilledCount: Int?,
) {
    /**
     * Mirrors the JSON keys one to one; only error and success are extra, and they serve solely to
     * decide success or failure in fromJson.
     */
    data class Raw(
        @Json(name = "agentActivityStatsList") val agentActivityStatsList: List<AgentActivityStatsDto>?,
        @Json(name = "totalActiveDates") val totalActiveDates: Int?,
        @Json(name = "totalDeliveredOrderCount") val totalDeliveredOrderCount: Int?,
        @Json(name = "totalPickupOverdueOrderCount") val totalPickupOverdueOrderCount: Int?,
        @Json(name = "avgAssignedToPickupMinutes") val avgAssignedToPickupMinutes: Int?,
        @Json(name = "avgPickupToDeliveredMinutes") val avgPickupToDeliveredMinutes: Int?,
        @Json(name = "avgOriginToDestDistance") val avgOriginToDestDistance: Float?,
        @Json(name = "totalOriginToDestDistance") val totalOriginToDestDistance: Float?,
        @Json(name = "totalPickupRequestFulfilledCount") val totalPickupRequestFulfilledCount: Int?,
        @Json(name = "totalPickupTimeFulfilledCount") val totalPickupTimeFulfilledCount: Int?,
        @Json(name = "totalDeliveredTimeFulfilledCount") val totalDeliveredTimeFulfilledCount: Int?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
    )

    class Adapter {

        /**
         * Moshi calls this with an already decoded Raw, so callers receive either a complete model
         * or the exception.
         */
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw) = if (raw.success == true || raw.error == null) {
            with(raw) {
                FindIntervalActivityChartRes(
                    agentActivityStatsList,
                    totalActiveDates,
                    totalDeliveredOrderCount,
                    totalPickupOverdueOrderCount,
                    avgAssignedToPickupMinutes,
                    avgPickupToDeliveredMinutes,
                    avgOriginToDestDistance,
                    totalOriginToDestDistance,
                    totalPickupRequestFulfilledCount,
                    totalPickupTimeFulfilledCount,
                    totalDeliveredTimeFulfilledCount
                )
            }
        } else {
            // raw.error is always non-null here, because a null error would have satisfied the
            // condition above.
            throw ServerException(raw.error)
        }
    }


}
