/*
 * Lists the day numbers within one month; month is required, and days may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class ActiveMonthDayDto(
    @Json(name = "month")
    val month: Int,
    @Json(name = "days")
    val days: List<Int>?
) : Serializable
