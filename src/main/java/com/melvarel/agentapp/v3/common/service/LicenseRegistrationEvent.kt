/*
 * Defines two analytics events for license registration choices. Each is a parcelable singleton
 * that shares one fixed category string and a click label, and gives its action to
 * Analytics.Event.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

sealed class LicenseRegistrationEvent(action: String,
                                      label: String? = null,
                                      value: String? = null,
                                      extras: Bundle? = null) :
    Analytics.Event("운전면허증_다음에등록하기", action, label, value, extras) {
    @Parcelize
    object RegisterLater : LicenseRegistrationEvent("다음에등록", "클릭")

    @Parcelize
    object RegisterNow : LicenseRegistrationEvent("지금등록", "클릭")
}
