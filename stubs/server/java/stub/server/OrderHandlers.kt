// Part of the stand-in for the app's server (stubs/server): order lists, detail, claim -> pickup -> payment -> deliver, photos.
package stub.server

import java.util.Date

object OrderHandlers {
    val IN_PROGRESS = setOf("ASSIGNED", "PICKED_UP")

    fun register(r: Router) {
        r.on("POST", "agent/order/listMyOrders") { c -> listMyOrders(c) }
        r.on("POST", "agent/order/listSubmittedOrders") { c -> listSubmittedOrders(c) }
        r.on("POST", "agent/order/getOrderDetail") { c ->
            Json.ok(mapOf("order" to c.state.orderState.dto(visibleOrder(c, c.body.reqLong("orderId")))))
        }
        r.on("POST", "agent/order/claimOrder") { c -> claim(c) }
        r.on("POST", "agent/order/pickupOrder") { c -> pickup(c) }
        r.on("POST", "agent/order/deliverOrder") { c -> deliver(c) }
        r.on("POST", "agent/order/findConfirmRequiredOrderUpdates") { c ->
            val order = visibleOrder(c, c.body.reqLong("orderId"))
            Json.ok(mapOf("updates" to order.updates.filter { !it.confirmed }.map {
                linkedMapOf("id" to it.id, "field" to it.field, "updatedAt" to Dates.iso(it.updatedAt))
            }))
        }
        r.on("POST", "agent/order/confirmOrderUpdates") { c ->
            val order = myOrder(c, c.body.reqLong("orderId"))
            val last = c.body.reqLong("lastConfirmedUpdateId")
            order.updates.filter { it.id <= last }.forEach { it.confirmed = true }
            Json.ok()
        }
        r.on("GET", "agent/v1/orders/{orderId}/qr-pickup") { c ->
            val order = visibleOrder(c, c.pathLong(0))
            Json.ok(mapOf("qrPickupEnabled" to order.qrPickupEnabled, "qrNumber" to order.qrNumber?.takeIf { order.qrPickupEnabled }))
        }
        r.on("GET", "orders/{orderId}/delivered-photo/required") { c ->
            Json.ok(mapOf("requiredDeliveredPhotoUpload" to visibleOrder(c, c.pathLong(0)).deliveredPhotoRequired))
        }
        r.on("GET", "orders/{orderId}/delivered-photo/location/required") { c ->
            Json.ok(mapOf("requiredDeliveredLocation" to visibleOrder(c, c.pathLong(0)).deliveredLocationRequired))
        }
        r.on("GET", "orders/{orderId}/delivered-photo/location") { c ->
            val o = visibleOrder(c, c.pathLong(0))
            Json.ok(linkedMapOf("photoUrl" to o.deliveredPhotoUrl, "location" to o.deliveredLocation,
                "locationMessage" to o.deliveredLocationMessage))
        }
        r.on("PUT,PATCH", "orders/{orderId}/delivered-photo/location") { c ->
            val o = myOrder(c, c.pathLong(0))
            c.body.str("photoUrl")?.let { o.deliveredPhotoUrl = it }
            o.deliveredLocation = c.body.str("location")
            o.deliveredLocationMessage = c.body.str("locationMessage")
            Json.ok(linkedMapOf("photoUrl" to o.deliveredPhotoUrl, "location" to o.deliveredLocation,
                "locationMessage" to o.deliveredLocationMessage))
        }
        r.on("POST", "orders/{orderId}/delivered-photo") { c ->
            val o = myOrder(c, c.pathLong(0))
            o.deliveredPhotoUrl = c.body.reqStr("photoUrl")
            Json.ok()
        }
        r.on("POST", "agent/order/getOrderPayHistory") { c ->
            val order = visibleOrder(c, c.body.reqLong("orderId"))
            val all = c.state.orderState.paymentsOf(order.id).sortedBy { it.id }
            val (items, paging) = page(all, c.body.int("page"), c.body.int("size"))
            Json.ok(linkedMapOf<String, Any?>("history" to items.map { it.toDto() }).apply { putAll(paging) })
        }
    }

    private fun listMyOrders(c: Call): Any {
        val agent = c.agent
        val statuses = c.body.strList("orderStatus")?.toSet() ?: setOf("ASSIGNED", "PICKED_UP", "DELIVERED", "CANCELED")
        val st = c.state.orderState
        val mine = st.orders.values
            .filter { it.assignedAgentId == agent.id && it.status in statuses }
            .sortedWith(compareByDescending<Order> { it.assignedAt ?: it.createdAt }.thenByDescending { it.id })
        val (items, paging) = page(mine, c.body.int("page"), c.body.int("size"))
        return Json.ok(linkedMapOf<String, Any?>("orders" to items.map { st.dto(it) }).apply {
            putAll(paging); put("requestedAt", Dates.iso(Date()))
        })
    }

    private fun listSubmittedOrders(c: Call): Any {
        val agent = c.agent
        val st = c.state.orderState
        val desc = c.body.str("sortDirection") == "DESC"
        val submitted = st.orders.values
            .filter { it.status == "SUBMITTED" && it.partnerId == agent.partnerId }
            .sortedWith(compareBy<Order> { it.submittedAt ?: it.createdAt }.thenBy { it.id })
            .let { if (desc) it.reversed() else it }
        val (items, paging) = page(submitted, c.body.int("page"), c.body.int("size"))
        // The location the server holds is the agent's last trace; older than ten minutes counts as expired.
        val trace = c.state.telemetry.lastTrace(agent.id)
        val expired = trace?.let { Date().time - it.receivedAt.time > 10 * 60 * 1000L }
        // Where the agent is: their live trace, else the location the app sends along. Out of range is outside the partner's area.
        @Suppress("UNCHECKED_CAST")
        val traced = (trace?.body as? Map<String, Any?>)?.takeIf { expired == false }?.let { Fields(it) }
        val at = traced?.let { it.double("lat") to it.double("lng") }
            ?: c.body.obj("fallbackLocation")?.let { it.double("latitude") to it.double("longitude") }
        val area = c.state.agentState.partnerOf(agent).area
        val outOfRange = at?.let { (lat, lng) -> area != null && lat != null && lng != null && !area.contains(lat, lng) } ?: false
        return Json.ok(linkedMapOf<String, Any?>("orders" to items.map { st.dto(it) }).apply {
            putAll(paging)
            put("requestedAt", Dates.iso(Date()))
            put("agentLocation", expired?.let { mapOf("expired" to it) })
            put("isOutOfPartnerRange", outOfRange)
        })
    }

    /** An order the agent may look at: a submitted order of their partner, or one assigned to them. */
    fun visibleOrder(c: Call, orderId: Long): Order {
        val agent = c.agent
        val order = c.state.orderState.orders[orderId] ?: throw ApiError("ORDER_NOT_FOUND", "주문을 찾을 수 없습니다.")
        val visible = order.assignedAgentId == agent.id || (order.status == "SUBMITTED" && order.partnerId == agent.partnerId)
        if (!visible) throw ApiError("ORDER_NOT_FOUND", "주문을 찾을 수 없습니다.")
        return order
    }

    /** An order assigned to the calling agent. */
    fun myOrder(c: Call, orderId: Long): Order {
        val agent = c.agent
        val order = c.state.orderState.orders[orderId]?.takeIf { it.assignedAgentId == agent.id || it.partnerId == agent.partnerId }
            ?: throw ApiError("ORDER_NOT_FOUND", "주문을 찾을 수 없습니다.")
        if (order.assignedAgentId != agent.id) {
            if (order.assignedAgentId != null) throw ApiError("ORDER_ALREADY_ASSIGNED", "다른 기사님에게 배차된 주문입니다.")
            throw ApiError("INVALID_ORDER_STATUS", "배차되지 않은 주문입니다.")
        }
        return order
    }

    fun statusError(order: Order): Nothing = when (order.status) {
        "DELIVERED" -> throw ApiError("INVALID_ORDER_STATUS_IS_DELIVERED", "이미 배달 완료된 주문입니다.")
        "CANCELED" -> throw ApiError("INVALID_ORDER_STATUS_IS_CANCELED", "취소된 주문입니다.")
        else -> throw ApiError("INVALID_ORDER_STATUS", "현재 주문 상태(${order.status})에서는 할 수 없는 요청입니다.")
    }

    private fun claim(c: Call): Any {
        val agent = c.agent
        val st = c.state.orderState
        val orderId = c.body.reqLong("orderId")
        when (agent.status) {
            "OFF_DUTY" -> throw ApiError("AGENT_STATUS_OFF_DUTY", "출근 후에 주문을 가져올 수 있습니다.")
            "REJECTING_ORDERS" -> throw ApiError("AGENT_STATUS_REJECTING_ORDERS", "배차 거부 중에는 주문을 가져올 수 없습니다.")
        }
        val order = st.orders[orderId] ?: throw ApiError("ORDER_NOT_FOUND", "주문을 찾을 수 없습니다.")
        if (order.partnerId != agent.partnerId) throw ApiError("ORDER_NOT_FOUND", "주문을 찾을 수 없습니다.")
        if (order.status != "SUBMITTED") {
            if (order.assignedAgentId != null && order.status in IN_PROGRESS)
                throw ApiError("ORDER_ALREADY_ASSIGNED", "이미 다른 기사님에게 배차된 주문입니다.")
            statusError(order)
        }
        if (agent.hasLimitOrderCountPolicy) {
            val carrying = st.orders.values.count { it.assignedAgentId == agent.id && it.status in IN_PROGRESS }
            if (carrying >= agent.limitOrderCount)
                throw ApiError("EXCEED_ORDER_COUNT", "최대 ${agent.limitOrderCount}건까지 수행할 수 있습니다.",
                    mapOf("limitOrderCount" to agent.limitOrderCount))
        }
        assign(order, agent, "AGENT", Date())
        return Json.ok(mapOf("order" to st.dto(order)))
    }

    /** Makes [order] [agent]'s at [now], with the change on its timeline as made by [by] (AGENT, or the system's operator). */
    fun assign(order: Order, agent: Agent, by: String, now: Date) {
        order.events += OrderEvent("ORDER_UPDATED", now, by, order.status, "ASSIGNED", null, agent)
        order.status = "ASSIGNED"
        order.assignedAgentId = agent.id
        order.assignedAt = now
        order.updatedAt = now
    }

    private fun pickup(c: Call): Any {
        val st = c.state.orderState
        val order = myOrder(c, c.body.reqLong("orderId"))
        if (order.status != "ASSIGNED") statusError(order)
        val now = Date()
        order.pickUpAvailableAt?.let { if (it.after(now)) throw ApiError("PICKUP_NOT_ALLOWED", "아직 픽업할 수 없는 주문입니다.") }
        if (order.billingAmountPayTime == "AT_ORIGIN" && order.collectsPayment && st.paidAmount(order.id) < order.billingAmount!!)
            throw ApiError("PAYMENT_NOT_COMPLETED", "결제가 완료되지 않았습니다.")
        order.events += OrderEvent("ORDER_UPDATED", now, "AGENT", order.status, "PICKED_UP", c.agent, c.agent)
        order.status = "PICKED_UP"
        order.pickedUpAt = now
        order.updatedAt = now
        return Json.ok(mapOf("order" to st.dto(order)))
    }

    private fun deliver(c: Call): Any {
        val st = c.state.orderState
        val order = myOrder(c, c.body.reqLong("orderId"))
        if (order.status != "PICKED_UP") statusError(order)
        if (order.collectsPayment && st.paidAmount(order.id) < order.billingAmount!!)
            throw ApiError("PAYMENT_NOT_COMPLETED", "결제가 완료되지 않았습니다.")
        if (order.deliveredPhotoRequired && order.deliveredPhotoUrl == null)
            throw ApiError("INVALID_ACTION", "배달 완료 사진을 먼저 올려 주세요.")
        val now = Date()
        order.events += OrderEvent("ORDER_UPDATED", now, "AGENT", order.status, "DELIVERED", c.agent, c.agent)
        order.status = "DELIVERED"
        order.deliveredAt = now
        order.updatedAt = now
        return Json.ok(mapOf("order" to st.dto(order)))
    }
}
