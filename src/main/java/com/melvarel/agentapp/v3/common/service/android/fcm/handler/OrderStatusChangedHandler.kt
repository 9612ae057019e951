/*
 * Decodes an order-status push into an OrderStatusChangedEvent and publishes it. The order JSON
 * and modifiedBy are required; the previous status and previous agent id may be null.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

@FragmentScope
class OrderStatusChangedHandler(
  private val moshi: Moshi,
  private val accountManager: AccountManager,
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    val order: OrderDto = requireNotNull(data.getObject("order", moshi, OrderDto::class.java)) { "order is null" }
    val modifiedBy = requireNotNull(data.getLong("modifiedBy")) { "modifiedBy is null" }
    val previousOrderStatus = data.getEnum("previousOrderStatus", OrderStatusDto::class.java)
    val previousAgentId = data.getLong("previousAgentId")
    // True when the signed-in user made the change, for example modifiedBy 42 against userId 42.
    val sentFromAgent = modifiedBy == accountManager.requireAccount().userId

    // The timestamp argument is not passed into this event.
    publishEvent(
      OrderStatusChangedEvent(
        order,
        previousOrderStatus,
        previousAgentId,
        sentFromAgent
      )
    )
  }

  companion object
}
