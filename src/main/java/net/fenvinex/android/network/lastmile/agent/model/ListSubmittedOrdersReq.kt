/*
 * Holds the paging, sort and fallback-location parameters for listing submitted orders; the
 * defaults ask for page 0 with size Int.MAX_VALUE, so everything comes in one page.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

data class ListSubmittedOrdersReq(
    @Json(name = "sortDirection") val sortDirection: SortDirectionDto? = null,
    @Json(name = "page") val page: Int = 0,
    @Json(name = "size") val size: Int = Int.MAX_VALUE,
    @Json(name = "fallbackLocation") val fallbackLocation: LatLngDto? = null
)
