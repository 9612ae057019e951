/*
 * Wraps one OrderClaimMethod; instances with equal methods are equal.
 */
package com.melvarel.agentapp.v3.common.model.event

import com.melvarel.agentapp.v3.common.model.OrderClaimMethod

data class OrderClaimMethodChangedEvent(val method: OrderClaimMethod)
