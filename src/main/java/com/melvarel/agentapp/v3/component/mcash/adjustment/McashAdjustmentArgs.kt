/*
 * Carries a McashAdjustmentFilter across a Parcel by writing it as a Serializable and reading it
 * back with a cast, so write and read must stay in step if fields are added.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.os.Parcel
import android.os.Parcelable

data class McashAdjustmentArgs(
    val filter: McashAdjustmentFilter = McashAdjustmentFilter(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeSerializable(filter)
    }

    /**
     * Named CREATOR, the static field Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<McashAdjustmentArgs> {
        override fun createFromParcel(parcel: Parcel): McashAdjustmentArgs {
            return McashAdjustmentArgs(parcel.readSerializable() as McashAdjustmentFilter)
        }

        override fun newArray(size: Int): Array<McashAdjustmentArgs?> {
            return arrayOfNulls(size)
        }
    }
}
