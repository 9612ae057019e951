/*
 * Turns the schedule lookup JSON into FindMySchedulesRes: Moshi fills Raw, then the Adapter's
 * FromJson method either wraps the list or throws ServerException with the error body. The Adapter
 * only runs once it is added to the Moshi builder.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.DailyWorkScheduleDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindMySchedulesRes(
    val workSchedules: List<DailyWorkScheduleDto>?,
) {

    data class Raw(
        @Json(name = "workSchedules") val workSchedules: MutableList<DailyWorkScheduleDto>?,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindMySchedulesRes {
            return if (raw.success == true || raw.error == null) {
                // A null list becomes empty, so callers always receive a non-null list here.
                FindMySchedulesRes(workSchedules = raw.workSchedules ?: emptyList())
            } else {
                throw ServerException(raw.error)
            }
        }
    }
}
