/*
 * Defines analytics events for the new-order list under a fixed category. OrderEvent adds the
 * clicked order's id to the event's extra bundle and makes itself parcelable by hand, writing only
 * that id.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class NewOrderEvent private constructor(
    label: String,
    action: String? = null,
    value: String? = null,
    extra: Bundle? = null
) : Analytics.Event("신규오더목록", label, action, value, extra) {

    /**
     * The id is stored as a field for parceling and is also copied, as a string, into the extra
     * bundle passed to the base event.
     */
    class OrderEvent(private val orderId: Long): NewOrderEvent(
        "오더",
        "클릭",
        extra = bundleOf("orderId" to orderId.toString())) {

        companion object CREATOR : Parcelable.Creator<OrderEvent> {
            override fun createFromParcel(parcel: Parcel): OrderEvent {
                // Rebuilding through the constructor recreates the extra bundle from the id that
                // was read.
                return OrderEvent(parcel.readLong())
            }

            override fun newArray(size: Int): Array<OrderEvent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only orderId is written, and createFromParcel reads it back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(orderId)
        }
    }

}
