/*
 * Wraps a SafetyGuideDto so it can be passed as fragment arguments. The guide is stored in the
 * parcel as one Java-serialized object, so writeToParcel and createFromParcel must stay symmetric.
 */
package com.melvarel.agentapp.v3.component.safetyguide.detail

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class SafetyGuideDetailArgs(
    val guide: SafetyGuideDto
) : Parcelable {

    class ArgsCreator : Parcelable.Creator<SafetyGuideDetailArgs> {
        /**
         * The read-back object is cast to SafetyGuideDto, so a parcel not written by writeToParcel
         * fails here.
         */
        override fun createFromParcel(source: Parcel) =
            SafetyGuideDetailArgs(source.readSerializable() as SafetyGuideDto)

        override fun newArray(size: Int): Array<SafetyGuideDetailArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(guide)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SafetyGuideDetailArgs> = ArgsCreator()
    }
}
