/*
 * Reads an order id, the last confirmed update id and that update's time from a push payload and
 * publishes them as an OrderUpdatesConfirmedEvent. A null result from any of the three reads
 * throws IllegalArgumentException before anything is published.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatesConfirmedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class OrderUpdatesConfirmedHandler constructor(
        private val publishEvent: (Any) -> Unit
) : FcmHandler {

    override fun handle(data: Map<String, String>, ts: Long) {
        val orderId = data.getLong("orderId") ?: throw IllegalArgumentException("orderId is null")
        val lastConfirmedUpdateId = data.getLong("lastConfirmedUpdateId") ?: throw IllegalArgumentException("lastConfirmedUpdateId is null")
        // The time text must match this pattern, with milliseconds and a trailing zone field, or
        // getDate's null result ends the call here.
        val lastConfirmedUpdateTimestamp = data.getDate("lastConfirmedUpdateTime", "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                ?: throw IllegalArgumentException("lastConfirmRequiredUpdateTime is null")

        publishEvent(OrderUpdatesConfirmedEvent(orderId, lastConfirmedUpdateId, lastConfirmedUpdateTimestamp))
    }

    companion object
}
