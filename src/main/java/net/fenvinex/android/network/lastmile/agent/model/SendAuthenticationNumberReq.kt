/*
 * Moshi request body pairing a user name with a phone number, both nullable.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class SendAuthenticationNumberReq(
    @Json(name = "username")
    val userName: String?,
    @Json(name = "phoneNumber")
    val phoneNumber: String?
)
