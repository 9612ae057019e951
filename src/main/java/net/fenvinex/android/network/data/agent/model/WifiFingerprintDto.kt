/*
 * A single Wi-Fi reading in TraceReq: a nullable MAC and a required rssi.
 */
package net.fenvinex.android.network.data.agent.model

import com.squareup.moshi.Json

data class WifiFingerprintDto(
    @Json(name = "mac") val mac: String?,
    @Json(name = "rssi") val rssi: Long,
)
