/*
 * Immutable pair of Int values: a count and an interval.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

data class ThrottleRate(val count: Int, val interval: Int)
