/*
 * Order states. Their declaration order fixes the ordinals used to index OrderListSwitchMappings.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

public enum OrderStatus {
    SUBMITTED,
    ASSIGNED,
    PICKED_UP,
    DELIVERED,
    CANCELED,
    PENDING,
    INPROGRESS,
    COMPLETED
}
