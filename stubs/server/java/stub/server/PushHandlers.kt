// Part of the stand-in for the app's server (stubs/server): assignments the system forces on an agent and their
// confirmation, and the push messages the server sends to an agent's phone (their data, as the app's messaging service reads it).
package stub.server

import java.util.Date

object PushHandlers {
    /** Who the operator's changes are made by, as the messages name them. */
    private val OPERATOR = linkedMapOf("id" to 1L, "username" to "operator", "name" to "관제센터", "email" to null)

    fun register(r: Router) {
        r.on("POST", "agent/order/enforcedAssignmentConfirm") { c -> confirm(c) }
    }

    /** The agent confirms the orders forced on them; each must be theirs and still waiting. */
    private fun confirm(c: Call): Any {
        val ids = c.body.list("orderIds").orEmpty().map { (it as Number).toLong() }
        if (ids.isEmpty()) throw ApiError("INVALID_PARAMETER", "필수 값(orderIds)이 없습니다.")
        val orders = ids.map { OrderHandlers.myOrder(c, it) }
        orders.firstOrNull { it.enforcedAssignmentStatus != "NOT_CONFIRM" }?.let {
            throw ApiError("INVALID_ORDER_STATUS", "확인할 강제 배차가 아닙니다.")
        }
        val now = Date()
        orders.forEach { it.enforcedAssignmentStatus = "CONFIRMED"; it.updatedAt = now }
        return Json.ok()
    }

    /** The system assigns a new order to the agent, to be confirmed; returns the message it sends them. */
    fun enforceAssignment(state: ServerState, orderId: Long, agentId: Long): Map<String, String> {
        val order = state.orders.getValue(orderId)
        val agent = state.agents.getValue(agentId)
        check(order.status == "SUBMITTED" && order.partnerId == agent.partnerId) { "order $orderId can't be assigned" }
        val now = Date()
        OrderHandlers.assign(order, agent, "FENVINEX", now)
        order.enforcedAssignmentStatus = "NOT_CONFIRM"
        return message("ENFORCED_ASSIGNMENT_CONFIRM", now, "modifiedBy" to Json.write(OPERATOR),
            "orders" to Json.write(listOf(linkedMapOf("id" to order.id, "origin" to order.origin))))
    }

    /** The message of an order's status change (by [modifiedBy], a user id), as it stands now. */
    fun orderStatusChanged(state: ServerState, orderId: Long, modifiedBy: Long, previousStatus: String?): Map<String, String> {
        val order = state.orders.getValue(orderId)
        return message("ORDER_STATUS_CHANGED", order.updatedAt, "order" to Json.write(state.orderState.dto(order)),
            "modifiedBy" to modifiedBy.toString(), "previousOrderStatus" to previousStatus)
    }

    /** The message that logs the agent out (cause: EMPLOYMENT_STATUS_CHANGED, INFO_CHANGED, PARTNER_CHANGED, ...). */
    fun forceLogout(cause: String): Map<String, String> = message("FORCE_LOGOUT", Date(), "cause" to cause)

    /** A message's data: its type, the time it was sent (google.sent_time, as the push service adds it), its fields. */
    private fun message(type: String, sentAt: Date, vararg fields: Pair<String, String?>): Map<String, String> =
        linkedMapOf("type" to type, "google.sent_time" to sentAt.time.toString()) +
            fields.mapNotNull { (k, v) -> v?.let { k to it } }
}
