package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * A visa category; key is what the insurance request sends, statusName(statusCode) what is shown.
 */
data class StatusOfResidenceDto(
    val key: String,
    val statusCode: String,
    val statusName: String
) : Serializable
