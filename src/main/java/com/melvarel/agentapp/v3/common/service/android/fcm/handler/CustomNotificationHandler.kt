/*
 * Builds a CustomNotificationEvent from a push payload and publishes it. Every field is optional,
 * so handle never rejects a payload for a missing key and fills the gaps with defaults instead.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import android.net.Uri
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.agentapp.v3.common.model.event.CustomNotificationEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

class CustomNotificationHandler(
  private val moshi: Moshi,
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    val message = data["message"]
    val description = data["description"]
    val ttsContents = data["ttsContents"]
    val uri = data["uri"]?.run(Uri::parse)
    // A missing force flag defaults to false, while the two requirement flags below default to
    // true.
    val forceShow = data.getBoolean("forceShow") ?: false
    val forceSound = data.getBoolean("forceSound") ?: false
    val forceVibrate = data.getBoolean("forceVibrate") ?: false
    val authRequired = data.getBoolean("authRequired") ?: true
    val mainFeatureGrantRequired = data.getBoolean("mainFeatureGrantRequired") ?: true
    // Moshi needs the parameterized List<AgentStatusDto> type to decode the JSON array.
    val type = Types.newParameterizedType(List::class.java, AgentStatusDto::class.java)
    // The payload key is spelled agentStatues; when decoding yields null, the list defaults to
    // ON_DUTY and REJECTING_ORDERS.
    val agentStatues: List<AgentStatusDto> = data.getObject(
      "agentStatues",
      moshi,
      type
    ) ?: listOf(AgentStatusDto.ON_DUTY, AgentStatusDto.REJECTING_ORDERS)

    publishEvent(
      CustomNotificationEvent(
        message,
        description,
        ttsContents,
        uri,
        forceShow,
        forceSound,
        forceVibrate,
        authRequired,
        mainFeatureGrantRequired,
        agentStatues
      )
    )
  }

  companion object
}
