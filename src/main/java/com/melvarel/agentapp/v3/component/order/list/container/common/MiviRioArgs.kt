/*
 * Carries the selected OrderStatus tab as a Parcelable, written as the enum constant's name and
 * restored with valueOf, defaulting to SUBMITTED.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import android.os.Parcel
import android.os.Parcelable

data class MiviRioArgs(
    val tab: OrderStatus = OrderStatus.SUBMITTED
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MiviRioArgs> = ArgsCreator()
    }

    class ArgsCreator : Parcelable.Creator<MiviRioArgs> {
        override fun createFromParcel(parcel: Parcel) = MiviRioArgs(
            tab = OrderStatus.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<MiviRioArgs?> = arrayOfNulls(size)
    }
}
