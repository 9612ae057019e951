/*
 * Carries the order id and an optional adapted-location flag to the delivery photo screen through
 * a Parcel, writing the nullable Boolean as a presence int and then a value int.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import android.os.Parcel
import android.os.Parcelable

data class DeliveryPhotoArgs(val orderId: Long, val isAdaptedLocation:Boolean? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        // presence flag first, then the value itself
        if (isAdaptedLocation != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isAdaptedLocation) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPhotoArgs> {
        override fun createFromParcel(parcel: Parcel) =
            DeliveryPhotoArgs(parcel.readLong(), if(parcel.readInt() != 0) parcel.readInt() != 0 else null )

        override fun newArray(size: Int): Array<DeliveryPhotoArgs?> {
            return arrayOfNulls(size)
        }
    }
}
