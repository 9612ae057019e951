/*
 * Request body carrying an optional date range whose ends may each be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json
import java.util.Date

data class FindActiveYmdsReq(
    @Json(name = "dateFrom") val dateFrom: Date?,
    @Json(name = "dateTo") val dateTo: Date?
)
