/*
 * A contact's name and two phone numbers, and any of them may be null.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

data class ContactDto(
    val name: String?,
    val phone1: String?,
    val phone2: String?
) : Serializable
