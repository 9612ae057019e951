/*
 * Password reset request; the property userName is written to JSON as username.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class ResetPasswordReq(
    @Json(name = "username") val userName: String?,
    @Json(name = "authenticationNumber") val authenticationNumber: String?,
    @Json(name = "newPassword") val newPassword: String?
)
