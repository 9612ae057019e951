/*
 * Carries an order id and an optional order through a Parcel. The order is written with
 * writeSerializable and may be null. OrderMapArgsCreator rebuilds the object by reading the fields
 * back.
 */
package com.melvarel.agentapp.v3.component.map.single

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderMapArgs(
    val orderId: Long,
    private val order: OrderDto? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(orderId)
            writeSerializable(order)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMapArgs> = OrderMapArgsCreator()
    }
    class OrderMapArgsCreator : Parcelable.Creator<OrderMapArgs> {
        override fun createFromParcel(parcel: Parcel) =
            OrderMapArgs(parcel.readLong(), parcel.readSerializable() as OrderDto?)

        override fun newArray(size: Int): Array<OrderMapArgs?> =
            arrayOfNulls(size)

    }
}
