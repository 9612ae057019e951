/*
 * Carries a new pick-up delay time along with its send time.
 */
package com.melvarel.agentapp.v3.common.model.event

data class PickUpDelayTimeChangedEvent(
    val delayTime: Int,
    val sentTime: Long
)
