/*
 * Publishes a McashAdjustmentAddedEvent built from the push's adjustment type, adjustment name and
 * timestamp.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.McashAdjustmentAddedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class McashAdjustmentAddedHandler(
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    // Both keys are required; if either is missing, this throws before anything is published, and
    // the error messages drop the mcash prefix from the key names.
    val mcashAdjustmentType = data["mcashAdjustmentType"]
      ?: throw java.lang.IllegalArgumentException("adjustmentType is null")
    val mcashAdjustmentName = data["mcashAdjustmentName"]
      ?: throw java.lang.IllegalArgumentException("adjustmentName is null")

    publishEvent(
      McashAdjustmentAddedEvent(
        mcashAdjustmentType,
        mcashAdjustmentName,
        timestamp
      )
    )
  }

  companion object
}
