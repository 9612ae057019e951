/*
 * The reasons a detail flow can end, from order status changes, payments or the user navigating
 * up.
 */
package com.melvarel.agentapp.v3.component.order.detail

enum class TerminateReason {
	ASSIGNED_TO_ANOTHER_AGENT,
	NOT_ASSIGNED_ORDER_CANCELED,
	CLAIMED,
	UNASSIGNED,
	PICKED_UP,
	DELIVERED,
	DELIVERED_DUE_TO_CARD_PAYMENT_FINISHED,
	DELIVERED_DUE_TO_CASH_PAYMENT_FINISHED,
	INVALID_ORDER_STATUS,
	NAVIGATE_UP_CLICKED
}
