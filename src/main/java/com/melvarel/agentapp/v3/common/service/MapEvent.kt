/*
 * Map screen analytics events: each subclass fixes an action and label, and all share one category
 * and pass extras unchanged as params.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.component.map.TrackingMode
import kotlinx.parcelize.Parcelize

sealed class MapEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extras: Bundle? = null
) : Analytics.Event(
    category = "지도",
    event = action,
    label = label,
    value = value,
    params = extras
) {
    @Parcelize
    object NearbyEvent : MapEvent("나침반", "클릭")

    @Parcelize
    object BackEvent : MapEvent("뒤로", "클릭")

    @Parcelize
    class TrackingEvent(
        private val status: TrackingMode,
    ) : MapEvent(
        action = "위치추적",
        label = "사용",
        value = when (status) {
            /**
             * This when has no else, so a new TrackingMode constant fails to compile until it is
             * given a value here.
             */
            TrackingMode.TRACKING -> "추적"
            TrackingMode.TRACKING_WITH_BEARING -> "방향및추적"
            TrackingMode.NOT_TRACKING -> "추적안함"
        },
    )
}
