/*
 * Groups an order, its billing amount and the withDeliverProcess flag into one value.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class CashPaymentResult(
	val order: OrderDto,
	val billingAmount: Double,
	val withDeliverProcess: Boolean
)
