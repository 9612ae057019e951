/*
 * Defines fixed analytics events for choosing a navigation app, all under one shared category
 * string. Each event is a parcelable singleton, so it carries no data of its own.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.android.parcel.Parcelize

sealed class NaviServiceEvent private constructor(
    label: String,
    action: String? = null,
    value: String? = null,
    extra: Bundle? = null
) : Analytics.Event("내비서비스", label, action, value, extra) {
    @Parcelize
    object TmapEvent : NaviServiceEvent("내비","클릭","티맵")

    @Parcelize
    object KakaoNaviEvent : NaviServiceEvent("내비","클릭","카카오내비")

    @Parcelize
    object KakaoMapEvent : NaviServiceEvent("내비","클릭","카카오맵")

    @Parcelize
    object DefaultNaviEvent : NaviServiceEvent("내비","클릭","Warren")
}
