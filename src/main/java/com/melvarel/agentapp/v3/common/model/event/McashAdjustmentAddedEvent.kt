/*
 * Holds two strings and a send time, all compared for equality.
 */
package com.melvarel.agentapp.v3.common.model.event

data class McashAdjustmentAddedEvent(
    val adjustmentType: String,
    val adjustmentName: String,
    val sentTime: Long
)
