package net.fenvinex.android.network.lastmile.agent.model

import g.i.a.g_2

/**
 * Every field is nullable; nothing here enforces a complete request.
 */
data class ChangePasswordReq(
    @g_2(name = "currentPassword") val currentPassword: String?,
    @g_2(name = "newPassword") val newPassword: String?,
    @g_2(name = "username") val username: String?
)
