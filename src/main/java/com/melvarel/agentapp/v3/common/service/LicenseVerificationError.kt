/*
 * Defines three parcelable singleton analytics events for license verification under one fixed
 * category. Retake and ManualInput pass a click label, while RecognitionFailed sets only its
 * action and leaves label, value and extras null.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

sealed class LicenseVerificationError(action: String,
                                      label: String? = null,
                                      value: String? = null,
                                      extras: Bundle? = null) :
    Analytics.Event("운전면허증확인오류", action, label, value, extras) {
    @Parcelize
    object Retake : LicenseVerificationError("재촬영", "클릭")
    @Parcelize
    object RecognitionFailed : LicenseVerificationError("인식실패")
    @Parcelize
    object ManualInput : LicenseVerificationError("직접입력", "클릭")
}
