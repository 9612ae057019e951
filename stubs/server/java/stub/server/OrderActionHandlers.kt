// Part of the stand-in for the app's server (stubs/server): giving an order up, adjusting its pickup time, its event timeline,
// its delivery guide.
package stub.server

import java.util.Date

object OrderActionHandlers {
    private const val MINUTE = 60_000L

    fun register(r: Router) {
        r.on("POST", "agent/order/getMyGiveUpPlan") { c -> giveUpPlan(c) }
        r.on("POST", "agent/order/giveUpMyOrder") { c -> giveUp(c) }
        r.on("POST", "agent/order/adjustPickup") { c -> adjustPickup(c) }
        r.on("POST", "agent/order/findOrderEvents") { c ->
            val order = OrderHandlers.visibleOrder(c, c.body.reqLong("orderId"))
            Json.ok(mapOf("orderEvents" to order.events.map { it.toDto() }))
        }
        r.on("POST", "agent/order/getOrderOverloadAndDeliveryGuide") { c ->
            Json.ok(mapOf("overloadAndDeliveryGuides" to OrderHandlers.visibleOrder(c, c.body.reqLong("orderId")).deliveryGuide))
        }
    }

    /** An order the agent holds and has not picked up yet: the only kind they may give up. */
    private fun assignedOrder(c: Call): Order {
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        if (order.status != "ASSIGNED") OrderHandlers.statusError(order)
        return order
    }

    private fun freeLeft(st: OrderState, agent: Agent) = st.freeGiveUpsLeft[agent.id] ?: st.freeGiveUpOrderCount

    private fun giveUpPlan(c: Call): Any {
        val st = c.state.orderState
        val order = assignedOrder(c)
        return Json.ok(linkedMapOf(
            "elapsedTime" to Date().time - (order.assignedAt ?: order.updatedAt).time,
            "freeGiveUpOrderCount" to freeLeft(st, c.agent),
            "agentGiveUpOrderPricingList" to st.giveUpPricing.map { (start, fee) ->
                linkedMapOf("startTime" to start * MINUTE, "giveUpFee" to money(fee))
            },
            "aiAssignedOrderFreeGiveUpTime" to null
        ))
    }

    /**
     * The fee of the plan at the time since assignment: nothing within the free window while free give-ups are left
     * (one is used), else the paid tier the time falls in (the first paid tier also covers the free window).
     */
    private fun giveUp(c: Call): Any {
        val st = c.state.orderState
        val agent = c.agent
        val order = assignedOrder(c)
        val now = Date()
        val elapsed = now.time - (order.assignedAt ?: order.updatedAt).time
        val tier = st.giveUpPricing.lastOrNull { it.first * MINUTE <= elapsed }
        val free = tier != null && tier.second == 0L && freeLeft(st, agent) > 0
        val fee = if (free || tier == null) 0L
            else tier.second.takeIf { it > 0 } ?: st.giveUpPricing.firstOrNull { it.second > 0 }?.second ?: 0L
        val expected = c.body.moneyAmount("expectedFee")
        if (expected != null && expected != fee)
            throw ApiError("GIVE_UP_ORDER_FEE_MISMATCHED", "포기 수수료가 변경되었습니다. (${fee}원)")
        if (free) st.freeGiveUpsLeft[agent.id] = freeLeft(st, agent) - 1
        agent.mcashAmount -= fee
        order.events += OrderEvent("ORDER_UPDATED", now, "AGENT", order.status, "SUBMITTED", agent, null)
        order.status = "SUBMITTED"
        order.assignedAgentId = null
        order.assignedAt = null
        order.updatedAt = now
        return Json.ok(mapOf("order" to st.dto(order)))
    }

    /** The pickup time becomes now + minutes, for an assigned order whose partner allows adjusting it. */
    private fun adjustPickup(c: Call): Any {
        val order = OrderHandlers.myOrder(c, c.body.reqLong("orderId"))
        if (order.status != "ASSIGNED") throw ApiError("INVALID_ORDER_STATUS", "픽업 전 주문만 픽업 시간을 조정할 수 있습니다.")
        if (!order.pickUpAdjustmentAllowed) throw ApiError("NOT_ALLOW_PICKUP_DELAY_ORDER_SETTING", "픽업 시간을 조정할 수 없는 주문입니다.")
        val now = Date()
        val before = order.lastPickUpAdjustment?.requestedPickupAt ?: order.requestedPickUpAt
        val at = Date(now.time + c.body.reqLong("minutes") * MINUTE)
        if (before != null && before.time / MINUTE == at.time / MINUTE)
            throw ApiError("IDENTICAL_TO_CURRENT_VALUE", "현재 픽업 시간과 같습니다.")
        order.lastPickUpAdjustment = PickUpAdjustment(at, now, "AGENT")
        order.events += OrderEvent("ORDER_UPDATED", now, "AGENT", order.status, order.status, c.agent, c.agent, before, at)
        order.updatedAt = now
        return Json.ok(mapOf("order" to c.state.orderState.dto(order)))
    }
}
