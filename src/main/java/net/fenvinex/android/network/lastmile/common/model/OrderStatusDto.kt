/*
 * Used by OrderDto.status and by OrderEventDto's status pairs. RETURN and RETURNED are separate
 * values.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Lastmile order status; data.agent.model.OrderStatusDto holds only the statuses the data API takes.
 */
enum class OrderStatusDto {
    SUBMITTED,
    ASSIGNED,
    PICKED_UP,
    DELIVERED,
    CANCELED,
    RETURN,
    RETURNED,
    AWAITING,
    EMPTY
}
