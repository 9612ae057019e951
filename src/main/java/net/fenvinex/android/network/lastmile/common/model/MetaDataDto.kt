package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * agentAppMinVersion is the lowest app versionCode the server accepts, as a decimal string.
 */
data class MetaDataDto(
    val agentAppMinVersion: String
) : Serializable
