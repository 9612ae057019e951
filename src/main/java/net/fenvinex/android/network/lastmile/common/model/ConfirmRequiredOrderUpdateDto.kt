package net.fenvinex.android.network.lastmile.common.model

import java.io.Serializable
import java.util.Date

/**
 * A change to an assigned order that the agent has to acknowledge (confirmOrderUpdates).
 */
data class ConfirmRequiredOrderUpdateDto(
    val id: Long,
    val field: ModifiableOrderFieldDto,
    val updatedAt: Date
) : Serializable
