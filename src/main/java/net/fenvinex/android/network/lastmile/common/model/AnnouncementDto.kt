/*
 * A notice to the agent with its read flag and timestamp; partnersOnly marks the notices meant for
 * partner staff.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

data class AnnouncementDto(
    val id: Long,
    val title: String,
    val message: String,
    val timestamp: Date,
    val read: Boolean,
    // Meant for partner staff; the agent's main screen does not signal these.
    val partnersOnly: Boolean
) : Serializable
