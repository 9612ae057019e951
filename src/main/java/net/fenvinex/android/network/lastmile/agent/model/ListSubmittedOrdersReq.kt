package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2
import net.fenvinex.android.network.lastmile.common.model.LatLngDto
import net.fenvinex.android.network.lastmile.common.model.SortDirectionDto

/**
 * The size default of Int.MAX_VALUE with page 0 asks for every submitted order in a single page.
 */
data class ListSubmittedOrdersReq(
    @g_2(name = "sortDirection") val sortDirection: SortDirectionDto? = null,
    @g_2(name = "page") val page: Int = 0,
    @g_2(name = "size") val size: Int = Int.MAX_VALUE,
    @g_2(name = "fallbackLocation") val fallbackLocation: LatLngDto? = null
)
