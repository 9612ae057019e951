/*
 * Defines two parameterless click events, each a parcelable singleton, both sent under one shared
 * analytics category.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.android.parcel.Parcelize

sealed class ServiceEvent private constructor(
    label: String,
    action: String? = null,
    value: String? = null,
    extra: Bundle? = null
) : Analytics.Event("직권배차확인팝업", label, action, value, extra) {

    @Parcelize
    object ConfirmEvent : ServiceEvent("확인", "클릭")

    @Parcelize
    object MyOrderListEvent : ServiceEvent("내오더목록", "클릭")
}
