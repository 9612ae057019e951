/*
 * Immutable event payload carrying a received SMS authentication number.
 */
package com.melvarel.agentapp.v3.common.model.event

data class SmsAuthNumberReceivedEvent(
    val authNumber: String
)
