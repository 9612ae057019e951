/*
 * Publishes an OrderFilteringChangedEvent that carries only the enabled flag from the JSON object
 * under orderFilteringDto.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.melvarel.agentapp.v3.common.model.event.OrderFilteringChangedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.OrderFilteringDto

class OrderFilteringChangedHandler(
  private val moshi: Moshi,
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    // The catch wraps parse failures in IllegalArgumentException; a null result reaches the elvis
    // throw outside the try instead.
    val orderFilteringDto = try {
      data.getObject("orderFilteringDto", moshi, OrderFilteringDto::class.java)
    } catch (e: Exception) {
      throw IllegalArgumentException(e)
    } ?: throw IllegalArgumentException("orderFilteringDto is null")

    // A decoded object whose enabled is null is also rejected.
    val enabled = orderFilteringDto.enabled ?: throw IllegalArgumentException("enabled is null")

    publishEvent(
      OrderFilteringChangedEvent(
        enabled
      )
    )
  }

  companion object
}
