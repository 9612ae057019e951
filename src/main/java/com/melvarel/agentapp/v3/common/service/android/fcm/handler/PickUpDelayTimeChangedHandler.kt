/*
 * Publishes a PickUpDelayTimeChangedEvent carrying the integer delayTime from the payload and the
 * push timestamp ts as sentTime. A null delayTime read throws IllegalArgumentException, and
 * nothing is published.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class PickUpDelayTimeChangedHandler constructor(
        private val publishEvent: (Any) -> Unit
) : FcmHandler {

    override fun handle(data: Map<String, String>, ts: Long) {
        val delayTime = data.getInt("delayTime") ?: throw IllegalArgumentException("delay time is null")
        publishEvent(PickUpDelayTimeChangedEvent(delayTime = delayTime, sentTime = ts))
    }

    companion object
}
