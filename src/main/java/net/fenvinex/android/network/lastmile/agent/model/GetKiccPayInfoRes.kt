/*
 * Every field is nullable, so Moshi leaves any key absent from the response JSON as null rather
 * than failing.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class GetKiccPayInfoRes(
    @Json(name = "agentCd") val agentCd: String?,
    @Json(name = "areaNumber") val areaNumber: String?,
    @Json(name = "coprNumber") val coprNumber: String?,
    @Json(name = "phoneNumber") val phoneNumber: String?,
    @Json(name = "tid") val tid: String?
)
