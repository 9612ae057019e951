/*
 * Defines analytics events for the connection status notice, each a singleton that passes the
 * group label "연결상태알림" plus its own name and action to Analytics.Event. Both events are also
 * Parcelable. Writing stores a single marker int 1, and reading returns the same singleton, so an
 * event passed through a Parcel still compares equal by identity.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class ConnectionStatusNoticeEvent(
    name: String,
    action: String? = null,
    detail: String? = null,
    bundle: Bundle? = null
) : Analytics.Event("연결상태알림", name, action, detail, bundle) {
    object OfflineEvent : ConnectionStatusNoticeEvent("오프라인", "노출"), Parcelable {
        class OfflineCreator : Parcelable.Creator<OfflineEvent> {
            /**
             * Any nonzero int gives back the singleton. A zero yields null, which writeToParcel
             * never produces.
             */
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) OfflineEvent else null }

            override fun newArray(size: Int): Array<out OfflineEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineEvent> = OfflineCreator()
    }

    object RetryClickEvent : ConnectionStatusNoticeEvent("재시도", "클릭"), Parcelable {
        class RetryClickCreator : Parcelable.Creator<RetryClickEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) RetryClickEvent else null }

            override fun newArray(size: Int): Array<out RetryClickEvent?> = arrayOfNulls(size)
        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
        @JvmField
        val CREATOR: Parcelable.Creator<RetryClickEvent> = RetryClickCreator()
    }
}
