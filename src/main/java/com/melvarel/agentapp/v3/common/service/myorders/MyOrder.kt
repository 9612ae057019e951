/*
 * Pairs an order with an optional last confirmed update time, which defaults to null.
 */
package com.melvarel.agentapp.v3.common.service.myorders

import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class MyOrder(
  val order: OrderDto,
  val lastConfirmedUpdateTime: Date? = null
)
