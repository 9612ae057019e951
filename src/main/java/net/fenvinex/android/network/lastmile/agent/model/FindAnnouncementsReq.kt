/*
 * Paging request body; page and size default to null, so callers may leave either unset.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class FindAnnouncementsReq(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "size") val size: Int? = null
)
