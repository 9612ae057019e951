package com.melvarel.agentapp.v3.component.order.history;

/**
 * Twelve order status constants; ordinals follow declaration order, starting at AWAITING.
 */
public enum OrderProgressStatus {
    AWAITING,
    SUBMITTED,
    PICKUP_REQUESTED,
    ASSIGNED,
    PICKED_UP,
    PICKUP_ADJUSTED,
    DELIVERY_EXPECTED,
    DELIVERED,
    CANCELED,
    RETURN,
    RETURNED,
    REDELIVERY_CREATED
}
