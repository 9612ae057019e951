/*
 * Wraps one SharedOrderFilterRange; instances with equal ranges are equal.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.SharedOrderFilterRange

data class FilterUpdatedEvent(val sharedRange: SharedOrderFilterRange)
