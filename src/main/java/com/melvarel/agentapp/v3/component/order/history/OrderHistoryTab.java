package com.melvarel.agentapp.v3.component.order.history;

/**
 * Four tab constants; declaration order fixes each one's ordinal.
 */
public enum OrderHistoryTab {
    ASSIGNED,
    PICKED_UP,
    DELIVERY_EXPECTED,
    DELIVERED
}
