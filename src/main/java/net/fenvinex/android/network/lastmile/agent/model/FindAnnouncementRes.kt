/*
 * Unwraps the announcement response envelope: Moshi reads Raw, then Adapter.fromJson returns the
 * announcement or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindAnnouncementRes(
    val announcement: AnnouncementDto?
) {
    data class Raw(
        @Json(name = "announcement") val announcement: AnnouncementDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    @Suppress("unused")
    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindAnnouncementRes {
            // Both a success signal (success true or no error) and a non-null announcement are
            // needed. A body with neither error nor announcement falls to the else branch and
            // throws ServerException with a null error.
            return when {
                (raw.success == true || raw.error == null) && raw.announcement != null -> FindAnnouncementRes(
                    announcement = raw.announcement
                )
                else -> throw ServerException(raw.error)
            }
        }
    }
}
