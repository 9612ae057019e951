/*
 * Analytics touch events sent under one shared category. The three parcelable singletons share one
 * action and differ only by label, so each one reports a fixed event.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.android.parcel.Parcelize

sealed class TouchEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    bundle: Bundle? = null
) : Analytics.Event(CATEGORY, action, label, value, bundle) {

    @Parcelize
    object TapEvent : TouchEvent("터치", "클릭")

    @Parcelize
    object DoubleTapEvent : TouchEvent("터치", "더블클릭")

    @Parcelize
    object FlingEvent : TouchEvent("터치", "플링")

    companion object {
        private const val CATEGORY = "윈도우"
    }
}
