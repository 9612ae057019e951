/*
 * Delivery photo analytics events under one shared category; saving and retaking the photo are
 * each stateless objects sending only an action and a click label.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

sealed class PhotoCaptureEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extras: Bundle? = null
) : Analytics.Event(
    category = "배송사진촬영",
    event = action,
    label = label,
    value = value,
    params = extras
) {
    @Parcelize
    object PhotoSaveEvent : PhotoCaptureEvent("사진 저장", "클릭")

    @Parcelize
    object PhotoCaptureRetryEvent : PhotoCaptureEvent("재촬영", "클릭")
}
