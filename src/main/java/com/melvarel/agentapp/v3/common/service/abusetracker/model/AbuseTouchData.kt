/*
 * Holds one window's touch sets, keyed by string, between start and end.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import java.util.Date

data class AbuseTouchData(
    val start: Date,
    val end: Date,
    val events: Map<String, AbuseTouchSet>
)
