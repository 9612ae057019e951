package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * An agreement the agent must sign at login. content is the HTML shown on the detail page.
 */
data class AgreementDto(
    val id: Long,
    val title: String,
    val description: String?,
    val content: String,
    val agreementType: AgreementType,
    // Signing needs a name certification first.
    val certificationRequired: Boolean
) : Serializable
