/*
 * Event naming an order by id and whether it was claimed, picked up or completed.
 */
package com.melvarel.agentapp.v3.common.model.event

data class UserOrderActionEvent(
    val orderId: Long,
    val actionType: ActionType
) {
    enum class ActionType { CLAIM, PICK_UP, COMPLETE }
}
