/*
 * Defines order-history analytics events under the group "오더이력", each tied to an order id. The
 * base constructor turns the id into a string-valued "orderId" bundle entry before handing it to
 * Analytics.Event, so every event is tagged with its order. Each subclass keeps orderId as its own
 * property because the base parameter is not stored. Its parcel form is that single long, from
 * which the creator builds a new instance with the same id.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * The orderId entry is put first, and any caller bundle is then copied over it with putAll, so a
 * caller key "orderId" would replace it. For orderId 42 and no extra bundle, the result holds only
 * "orderId" -> "42". None of the subclasses here pass a bundle.
 */
sealed class OrderHistoryEvent(
    orderId: Long,
    name: String,
    action: String? = null,
    detail: String? = null,
    bundle: Bundle? = null
) : Analytics.Event(
    "오더이력",
    name,
    action,
    detail,
    bundleOf("orderId" to orderId.toString()).apply { bundle?.let { putAll(it) } }) {
    // The three tab events differ only in the detail label: "시간", "전체" or "정보".
    class TimeTabClickEvent(val orderId: Long) : OrderHistoryEvent(orderId, "탭", "클릭", "시간"), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class TimeTabClickCreator : Parcelable.Creator<TimeTabClickEvent> {
            override fun createFromParcel(parcel: Parcel) = TimeTabClickEvent(parcel.readLong())

            override fun newArray(size: Int): Array<out TimeTabClickEvent?> = arrayOfNulls(size)
        }
        /**
         * The companion named CREATOR delegates to the nested creator, producing the static
         * CREATOR field that Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<TimeTabClickEvent> by TimeTabClickCreator()
    }

    class AllTabClickEvent(val orderId: Long) : OrderHistoryEvent(orderId, "탭", "클릭", "전체"), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class AllTabClickCreator : Parcelable.Creator<AllTabClickEvent> {
            override fun createFromParcel(parcel: Parcel) = AllTabClickEvent(parcel.readLong())

            override fun newArray(size: Int): Array<out AllTabClickEvent?> = arrayOfNulls(size)
        }
        companion object CREATOR : Parcelable.Creator<AllTabClickEvent> by AllTabClickCreator()
    }

    class InfoTabClickEvent(val orderId: Long) : OrderHistoryEvent(orderId, "탭", "클릭", "정보"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class InfoTabClickCreator : Parcelable.Creator<InfoTabClickEvent> {
            override fun createFromParcel(parcel: Parcel) = InfoTabClickEvent(parcel.readLong())

            override fun newArray(size: Int): Array<out InfoTabClickEvent?> = arrayOfNulls(size)
        }
        companion object CREATOR : Parcelable.Creator<InfoTabClickEvent> by InfoTabClickCreator()
    }

    class OrderNumberLongClickEvent(val orderId: Long) :
        OrderHistoryEvent(orderId, "오더번호", "롱클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class OrderNumberLongClickCreator : Parcelable.Creator<OrderNumberLongClickEvent> {
            override fun createFromParcel(parcel: Parcel) = OrderNumberLongClickEvent(parcel.readLong())

            override fun newArray(size: Int): Array<out OrderNumberLongClickEvent?> = arrayOfNulls(size)
        }
        companion object CREATOR : Parcelable.Creator<OrderNumberLongClickEvent> by OrderNumberLongClickCreator()
    }
}
