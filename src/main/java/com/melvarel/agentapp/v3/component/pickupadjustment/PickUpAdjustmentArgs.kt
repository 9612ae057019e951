/*
 * Carries an order id and optional target minutes to the pickup adjustment screen as a Parcelable.
 * The fields are written and read in the same order: the long id, an int flag, and then the
 * minutes only when the flag is nonzero.
 */
package com.melvarel.agentapp.v3.component.pickupadjustment

import android.os.Parcel
import android.os.Parcelable

data class PickUpAdjustmentArgs(
  val orderId: Long,
  val targetMinutes: Int? = null
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<PickUpAdjustmentArgs> {
    override fun createFromParcel(parcel: Parcel): PickUpAdjustmentArgs {
      // The read order must mirror writeToParcel. For example, null minutes writes the id and then
      // 0, so this reads the 0 and returns null without reading any further.
      return PickUpAdjustmentArgs(
        parcel.readLong(),
        if (parcel.readInt() != 0) parcel.readInt() else null)
    }

    override fun newArray(size: Int): Array<PickUpAdjustmentArgs?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(orderId)
    // A flag marks whether the optional value follows.
    if (targetMinutes != null) {
      parcel.writeInt(1)
      parcel.writeInt(targetMinutes)
    } else {
      parcel.writeInt(0)
    }
  }
}
