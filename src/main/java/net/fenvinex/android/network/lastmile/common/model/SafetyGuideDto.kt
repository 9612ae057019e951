package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * A safety guide page (url) the agent must read by the deadline.
 */
data class SafetyGuideDto(
    val id: Int,
    val title: String,
    val url: String,
    val deadline: Date?
) : Serializable
