package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * An agreement the agent was informed of, listed in the settings; the detail page shows content.
 */
data class InformedAgreementDto(
    val id: Long,
    val title: String,
    val description: String?,
    val content: String
) : Serializable
