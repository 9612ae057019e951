/*
 * Pairs an order with whether a delivery call was made for it.
 */
package com.melvarel.agentapp.v3.common.service.kis

import net.fenvinex.android.network.lastmile.common.model.OrderDto

internal data class MakeCardPaymentResult(val order: OrderDto, val withDeliverProcess: Boolean)
