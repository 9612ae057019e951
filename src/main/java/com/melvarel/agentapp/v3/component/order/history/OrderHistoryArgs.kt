/*
 * Carries the order identifiers, order numbers and expiry flag that State is built from across a
 * Parcel. writeToParcel and createFromParcel must keep the same field order.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.os.Parcel
import android.os.Parcelable

data class OrderHistoryArgs(
    val orderId: Long,
    val monitoringPartnerId: Long,
    val isDestInfoExpired: Boolean,
    val longOrderNumber: String,
    val shortOrderNumber: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeLong(monitoringPartnerId)
        // The Boolean is stored as an int, 1 for true and 0 for false; reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isDestInfoExpired) 1 else 0)
        parcel.writeString(longOrderNumber)
        parcel.writeString(shortOrderNumber)
    }

    companion object CREATOR : Parcelable.Creator<OrderHistoryArgs> {
        override fun createFromParcel(`in`: Parcel): OrderHistoryArgs {
            // Fields are read in write order; a null long order number fails here with a
            // NullPointerException.
            return OrderHistoryArgs(
                orderId = `in`.readLong(),
                monitoringPartnerId = `in`.readLong(),
                isDestInfoExpired = `in`.readInt() != 0,
                longOrderNumber = `in`.readString()!!,
                shortOrderNumber = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderHistoryArgs?> = arrayOfNulls(size)
    }
}
