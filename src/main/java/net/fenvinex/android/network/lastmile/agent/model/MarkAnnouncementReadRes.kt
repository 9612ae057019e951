/*
 * Parses the reply to marking an announcement read: Moshi reads the JSON into Raw, and Adapter
 * turns it into a result holding the announcement, or throws ServerException.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class MarkAnnouncementReadRes(
    val announcement: AnnouncementDto
) {
    data class Raw(
        @Json(name = "announcement") val announcement: AnnouncementDto? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): MarkAnnouncementReadRes {
            // The reply passes if success is true or error is absent, so success false with no
            // error still passes. A passing reply without an announcement throws with raw.error,
            // which may be null.
            return if (raw.success == true || raw.error == null) {
                raw.announcement?.let { announcement ->
                    MarkAnnouncementReadRes(announcement)
                } ?: throw ServerException(
                    raw.error
                )
            } else {
                throw ServerException(raw.error)
            }
        }
    }
}
