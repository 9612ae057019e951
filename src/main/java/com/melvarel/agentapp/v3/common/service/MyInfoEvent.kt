package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.android.parcel.Parcelize

/**
 * Fixed category for every subclass; LogoutClickEvent passes only type and action, so its unit and
 * bundle stay null.
 */
sealed class MyInfoEvent(
    type: String,
    action: String? = null,
    unit: String? = null,
    bundle: Bundle? = null
) : Analytics.Event(
    category = "내정보",
    event = type,
    label = action,
    value = unit,
    params = bundle
) {
    @Parcelize
    object LogoutClickEvent :
        MyInfoEvent("로그아웃", "클릭"),
        Parcelable
}
