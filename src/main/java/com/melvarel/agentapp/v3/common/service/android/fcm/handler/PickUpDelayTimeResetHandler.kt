/*
 * Treats a reset push as a delay change to zero: it publishes PickUpDelayTimeChangedEvent with
 * delayTime 0 and the push time, and ignores the payload.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.PickUpDelayTimeChangedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class PickUpDelayTimeResetHandler constructor(
        private val publishEvent: (Any) -> Unit
) : FcmHandler {

    override fun handle(data: Map<String, String>, ts: Long) {
        publishEvent(PickUpDelayTimeChangedEvent(delayTime = 0, sentTime = ts))
    }
}
