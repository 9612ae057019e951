/*
 * A user account. id, username and name are required, and email is optional.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class UserDto(
    val id: Long,
    val username: String,
    val name: String,
    val email: String?
) : Serializable
