/*
 * Request body carrying an optional date range, where either bound may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class FindMyWorkHistoriesReq(
    @Json(name = "dateFrom") val dateFrom: Date?,
    @Json(name = "dateTo") val dateTo: Date?,
)
