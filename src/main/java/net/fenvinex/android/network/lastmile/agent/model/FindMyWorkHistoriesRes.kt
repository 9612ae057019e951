/*
 * Maps the work history JSON through Raw into FindMyWorkHistoriesRes, with the Adapter choosing
 * between a result and a ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.DailyWorkHistoryDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindMyWorkHistoriesRes(
    val dailyWorkHistories: List<DailyWorkHistoryDto>?,
) {

    data class Raw(
        @Json(name = "dailyWorkHistories") val dailyWorkHistories: MutableList<DailyWorkHistoryDto>?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindMyWorkHistoriesRes {
            // Accepted when success is true or no error body came: success=false with no error
            // still builds a result, while success=null with an error throws.
            return if (raw.success == true || raw.error == null) {
                // Missing histories become an empty list.
                FindMyWorkHistoriesRes(dailyWorkHistories = raw.dailyWorkHistories ?: emptyList())
            } else {
                throw ServerException(raw.error)
            }
        }
    }
}
