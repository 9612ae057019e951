/*
 * Decodes a paged announcement list from JSON. Moshi first reads the body into the all-nullable
 * Raw, then Adapter.fromJson turns it into the strict FindAnnouncementsRes, either throwing the
 * server's error or requiring every paging field.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindAnnouncementsRes(
    val announcements: List<AnnouncementDto>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val totalItems: Int,
    val totalPages: Int,
) {
    data class Raw(
        @Json(name = "announcements") val announcements: List<AnnouncementDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "hasNext") val hasNext: Boolean? = null,
        @Json(name = "hasPrevious") val hasPrevious: Boolean? = null,
        @Json(name = "totalItems") val totalItems: Int? = null,
        @Json(name = "totalPages") val totalPages: Int? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindAnnouncementsRes {
            // The server error is thrown only when success is not true and an error object is
            // present. For example, success=false with error=null skips this check and then fails
            // at the first missing field below.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }

            // requireNotNull throws IllegalArgumentException for any absent field. A response with
            // success=true but no totalPages therefore fails here instead of producing a default
            // value.
            return FindAnnouncementsRes(
                announcements = requireNotNull(raw.announcements),
                hasNext = requireNotNull(raw.hasNext),
                hasPrevious = requireNotNull(raw.hasPrevious),
                totalItems = requireNotNull(raw.totalItems),
                totalPages = requireNotNull(raw.totalPages),
            )
        }
    }
}
