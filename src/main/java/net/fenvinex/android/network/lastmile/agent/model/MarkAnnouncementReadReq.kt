/*
 * Request body naming, by numeric id, the announcement to mark read.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class MarkAnnouncementReadReq(
    @Json(name = "announcementId") val announcementId: Long
)
