/*
 * Carries one flag saying whether direct-delivery orders are active.
 */
package com.melvarel.agentapp.v3.common.model.event

data class DirectDeliveryOrderActiveEvent(val isActive: Boolean)
