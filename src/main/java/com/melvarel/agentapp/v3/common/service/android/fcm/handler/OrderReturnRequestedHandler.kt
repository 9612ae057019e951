/*
 * Publishes an OrderReturnRequestedEvent for a return-request push. The order and agent ids are
 * required, while the company name and address may be null.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.OrderReturnRequestedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class OrderReturnRequestedHandler(
  private val accountManager: AccountManager,
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    val orderId = requireNotNull(data.getLong("orderId")) { "orderId is null" }
    val agentId = requireNotNull(data.getLong("agentId")) { "agentId is null" }
    val companyName = data["companyName"]
    val deliveryAddress = data["eupMyunDong"]
    // True when the push names the signed-in user as the agent; requireAccount is consulted only
    // after both ids have passed validation.
    val sentToAgent = agentId == accountManager.requireAccount().userId
    publishEvent(
      OrderReturnRequestedEvent(
        orderId,
        agentId,
        companyName,
        deliveryAddress,
        sentToAgent,
        timestamp
      )
    )
  }

  companion object
}
