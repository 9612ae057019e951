/*
 * Request body naming a single announcement by its required numeric ID.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class FindAnnouncementReq(
    @Json(name = "announcementId") val announcementId: Long
)
