/*
 * Sealed family of analytics events that share one fixed category string. Its only case here is a
 * singleton click event with a fixed action and label. That object makes itself Parcelable by
 * writing a marker int, and its creator reads the marker back as the same singleton.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class LicenseVerificationEvent(action: String, label: String? = null, value: String? = null, params: Bundle? = null)
    : Analytics.Event("운전면허증등록", action, label, value, params) {

    object LicenseClickEvent : LicenseVerificationEvent(action = "운전면허증촬영", label = "클릭") {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // non-zero marker read back by the creator
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LicenseClickEvent> = LicenseClickCreator()

        class LicenseClickCreator : Parcelable.Creator<LicenseClickEvent> {
            override fun createFromParcel(parcel: Parcel): LicenseClickEvent? {
                // A zero marker gives null instead of the singleton. writeToParcel only ever
                // writes 1, so a round trip returns the identical object instance.
                return if (parcel.readInt() != 0)  LicenseClickEvent else null
            }

            override fun newArray(size: Int): Array<LicenseClickEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
