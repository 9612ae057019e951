/*
 * Defines the analytics events sent from the order list. Each is an Analytics.Event with a fixed
 * category, an action and label set by the subclass, and a params bundle that carries the order id
 * as a string under "orderId". Both events are Parcelable: they write only orderId as a long, and
 * each CREATOR rebuilds the event through its constructor, which recomputes the label and bundle.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class OrderEvent(action: String, label: String? =null, value: String? = null,
                        params: Bundle? = null) : Analytics.Event(
    category = "내오더목록",
    event = action,
    label = label,
    value = value,
    params = params) {
    //픽업 조정
    class PopupAdjustEvent(private val orderId: Long) : OrderEvent(
            action = "픽업조정",
            label = "클릭",
            params = androidx.core.os.bundleOf("orderId" to orderId.toString())) {

        class PopupAdjustCreator : Parcelable.Creator<PopupAdjustEvent> {
            override fun createFromParcel(source: Parcel) = PopupAdjustEvent(source.readLong())
            override fun newArray(size: Int): Array<PopupAdjustEvent?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PopupAdjustEvent> = PopupAdjustCreator()
        }

        override fun describeContents() = 0
        /**
         * Must stay in step with createFromParcel: one long is written and one is read back, so
         * any new field has to be written and read in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(orderId)
        }
    }

    // ORDER 프로퍼티
    class OrderClickEvent(private val orderId: Long) :
            OrderEvent(action = "오더", label = "클릭", params = androidx.core.os.bundleOf("orderId" to orderId.toString())) {
        class OrderClickCreator : Parcelable.Creator<OrderClickEvent> {
            override fun createFromParcel(source: Parcel) = OrderClickEvent(source.readLong())
            override fun newArray(size: Int): Array<OrderClickEvent?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderClickEvent> = OrderClickCreator()
        }

        override fun describeContents() = 0
        /**
         * Same single-long layout as PopupAdjustEvent, which OrderClickCreator reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(orderId)
        }
    }

}
