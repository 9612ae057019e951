package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable

/**
 * The agent location the server holds; expired when the last trace is too old to use.
 */
data class AgentLocationDto(
    val expired: Boolean
) : Serializable
