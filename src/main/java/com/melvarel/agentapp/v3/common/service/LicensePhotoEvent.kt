package com.melvarel.agentapp.v3.common.service

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

/** Driver licence camera events; same category as PermitEvent. */
sealed class LicensePhotoEvent(action: String, label: String? = null) :
    Analytics.Event(category = "운전면허증촬영", event = action, label = label) {

    @Parcelize
    object Retake : LicensePhotoEvent("재촬영", "클릭")
}
