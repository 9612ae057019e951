/*
 * Pairs an order with its delivery type and can be written with Java serialization.
 */
package com.melvarel.agentapp.v3.component.map

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import java.io.Serializable

data class OrderTask(val order: OrderDto, val taskType: DeliveryType) : Serializable
