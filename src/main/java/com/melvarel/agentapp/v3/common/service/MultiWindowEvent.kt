/*
 * Defines multi-window analytics events under one fixed category. AppLaunch carries a boolean that
 * is reported as the value string, while EnterEvent and ReleaseEvent are parcelable singletons
 * that share the same label.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics
import kotlinx.parcelize.Parcelize

sealed class MultiWindowEvent(
    action: String,
    label: String? = null,
    value: String? = null,
    extras: Bundle? = null
) : Analytics.Event("멀티윈도우모드", action, label, value, extras) {
    class AppLaunch(
        private val launched: Boolean
    ) : MultiWindowEvent(
        action = "앱실행",
        value = launched.toString()
    ) {
        override fun describeContents() = 0

        /**
         * Writes only the launched flag, as 1 or 0. createFromParcel reads it back and treats any
         * non-zero int as true, so both sides must keep this single-int layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (launched) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<AppLaunch> {
            override fun createFromParcel(parcel: Parcel) = AppLaunch(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<AppLaunch>(size)
        }
    }

    @Parcelize
    object EnterEvent : MultiWindowEvent(
        action = "진입",
        label = "전환"
    )

    @Parcelize
    object ReleaseEvent : MultiWindowEvent(
        action = "해제",
        label = "전환"
    )
}
