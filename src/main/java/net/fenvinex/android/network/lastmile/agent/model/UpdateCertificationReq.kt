/*
 * Request body carrying the recCert and certNum values, which Moshi serializes under those same
 * keys.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class UpdateCertificationReq(
    @Json(name = "recCert")
    val recCert: String?,

    @Json(name = "certNum")
    val certNum: String?
)
