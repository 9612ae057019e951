/*
 * Password-change request body carrying the username with the current and new passwords, each of
 * which may be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class ChangePasswordReq(
    @Json(name = "currentPassword") val currentPassword: String?,
    @Json(name = "newPassword") val newPassword: String?,
    @Json(name = "username") val username: String?
)
