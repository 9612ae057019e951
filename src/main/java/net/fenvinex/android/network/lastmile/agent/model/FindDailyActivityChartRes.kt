/*
 * Decodes the current and previous activity charts. Moshi fills Raw, then Adapter.fromJson raises
 * the server error or copies both charts unchanged.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.AgentActivityStatsDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindDailyActivityChartRes(
    val dailyChart: AgentActivityStatsDto?,
    val previousChart: AgentActivityStatsDto?,
) {
    data class Raw(
        @Json(name = "dailyChart")
        val dailyChart: AgentActivityStatsDto?,
        @Json(name = "previousChart")
        val previousChart: AgentActivityStatsDto?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindDailyActivityChartRes {
            // The exception is thrown only when success is not true and an error object is
            // present. success=false with no error object still yields a normal result.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // Unlike the other responses, the charts are not required. A missing dailyChart or
            // previousChart becomes null, so callers must handle absent charts.
            return FindDailyActivityChartRes(
                raw.dailyChart,
                raw.previousChart,
            )
        }
    }
}
