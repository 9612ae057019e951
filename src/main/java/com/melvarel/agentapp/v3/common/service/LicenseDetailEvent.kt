/*
 * Declares the analytics events under the fixed name "운전면허증_상세"; its one subclass, Reregistration,
 * sends category "재등록" and action "클릭" with no label or bundle, using the same singleton parcel
 * scheme as the other events here.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class LicenseDetailEvent private constructor(
    category: String,
    action: String? = null,
    label: String? = null,
    bundle: Bundle? = null
) : Analytics.Event("운전면허증_상세", category, action, label, bundle) {
    // 재등록 > 클릭
    class Reregistration private constructor() : LicenseDetailEvent("재등록", "클릭") {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Reregistration?> {
            override fun createFromParcel(parcel: Parcel): Reregistration? {
                // A nonzero int returns the single shared instance, and a zero returns null,
                // matching the 1 written in writeToParcel.
                return if (parcel.readInt() != 0) instance else null
            }

            override fun newArray(size: Int): Array<Reregistration?> {
                return arrayOfNulls(size)
            }

            @JvmField
            val instance: Reregistration = Reregistration()
        }
    }
}
