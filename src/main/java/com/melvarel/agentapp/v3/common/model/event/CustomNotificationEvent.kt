/*
 * Describes a notification to present: optional text, speech contents and Uri, flags forcing
 * display, sound or vibration, required-grant flags and agent statuses.
 */
package com.melvarel.agentapp.v3.common.model.event

import android.net.Uri
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

data class CustomNotificationEvent(
    val message: String?,
    val description: String?,
    val ttsContents: String?,
    val uri: Uri?,
    val forceShow: Boolean,
    val forceSound: Boolean,
    val forceVibrate: Boolean,
    val authRequired: Boolean,
    val mainFeatureGrantRequired: Boolean,
    val agentStatues: List<AgentStatusDto>
)
