/*
 * Arguments for the order detail screen that can be passed in a Parcel.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderDetailArgs(
	val orderId: Long?,
	val order: OrderDto?
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// The nullable Long is written as a presence flag of 1 or 0, followed by the value only
		// when it is present.
		if (orderId != null) {
			dest.writeInt(1)
			dest.writeLong(orderId)
		} else
			dest.writeInt(0)
		// The order is written with Java serialization. createFromParcel must read the flag, the
		// optional long and the order in this same order.
		dest.writeSerializable(order)
	}
	
	companion object CREATOR : Parcelable.Creator<OrderDetailArgs> {
		override fun createFromParcel(parcel: Parcel): OrderDetailArgs {
			return OrderDetailArgs(
				if (parcel.readInt() != 0) parcel.readLong() else null,
				parcel.readSerializable() as OrderDto?
			)
		}
		
		override fun newArray(size: Int): Array<OrderDetailArgs?> {
			return arrayOfNulls(size)
		}
	}
}
