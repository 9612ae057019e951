/*
 * Analytics events under one fixed category; the only event, PermitCaptureEvent, is a stateless
 * object sending a fixed action and click label.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

sealed class PermitEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extras: Bundle? = null
) : Analytics.Event(
    category = "운전면허증촬영",
    event = action,
    label = label,
    value = value,
    params = extras
) {
    @Parcelize
    object PermitCaptureEvent : PermitEvent("촬영", "클릭")
}
