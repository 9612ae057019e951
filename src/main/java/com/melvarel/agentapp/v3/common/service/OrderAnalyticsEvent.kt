package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.model.AddressType
import com.melvarel.agentapp.v3.common.utils.Analytics
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Every event is reported under the same category. orderId is always added as a string parameter,
 * and entries in bundle are applied afterwards, so they can overwrite it.
 */
sealed class OrderAnalyticsEvent(
    orderId: Long,
    action: String,
    label: String? = null,
    value: String? = null,
    bundle: Bundle? = null
) : Analytics.Event2(
    "오더도착지",
    action,
    label,
    value,
    buildParams(orderId, bundle)
) {
    class PhoneCallEvent(
        private val orderId: Long,
        private val status: OrderStatusDto
    ) : OrderAnalyticsEvent(
        orderId,
        "전화",
        "클릭",
        statusText(status)
    ) {
        /**
         * Each subclass writes orderId then an enum name, and CREATOR must read them back in that
         * same order.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            parcel.writeString(status.name)
        }

        companion object CREATOR : Parcelable.Creator<PhoneCallEvent> {
            override fun newArray(size: Int): Array<PhoneCallEvent?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = PhoneCallEvent(
                parcel.readLong(),
                OrderStatusDto.valueOf(parcel.readString())
            )
        }
    }

    class NavigationEvent(
        private val orderId: Long,
        private val status: OrderStatusDto
    ) : OrderAnalyticsEvent(
        orderId,
        "내비",
        "클릭",
        statusText(status)
    ) {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            parcel.writeString(status.name)
        }

        companion object CREATOR : Parcelable.Creator<NavigationEvent> {
            override fun newArray(size: Int): Array<NavigationEvent?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = NavigationEvent(
                parcel.readLong(),
                OrderStatusDto.valueOf(parcel.readString())
            )
        }
    }

    class CustomerAddressInputEvent(
        private val orderId: Long,
        private val status: OrderStatusDto
    ) : OrderAnalyticsEvent(
        orderId,
        "고객입력주소",
        "롱클릭",
        statusText(status)
    ) {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            parcel.writeString(status.name)
        }

        companion object CREATOR : Parcelable.Creator<CustomerAddressInputEvent> {
            override fun newArray(size: Int): Array<CustomerAddressInputEvent?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = CustomerAddressInputEvent(
                parcel.readLong(),
                OrderStatusDto.valueOf(parcel.readString())
            )
        }
    }

    class AddressConversionEvent(
        private val orderId: Long,
        private val addressType: AddressType
    ) : OrderAnalyticsEvent(
        orderId,
        "주소변환",
        "클릭",
        addressTypeText(addressType)
    ) {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            parcel.writeString(addressType.name)
        }

        companion object CREATOR : Parcelable.Creator<AddressConversionEvent> {
            override fun newArray(size: Int): Array<AddressConversionEvent?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel) = AddressConversionEvent(
                parcel.readLong(),
                AddressType.valueOf(parcel.readString())
            )
        }
    }

    companion object {
        private fun buildParams(orderId: Long, otherParams: Bundle?) =
            bundleOf("orderId" to orderId.toString()).apply {
                if (otherParams != null) {
                    putAll(otherParams)
                }
            }

        /**
         * The status text is sent as the event value; any status not listed here is reported as
         * "Unknown".
         */
        private fun statusText(orderStatus: OrderStatusDto) = when (orderStatus) {
            OrderStatusDto.AWAITING -> "대기"
            OrderStatusDto.SUBMITTED -> "접수"
            OrderStatusDto.ASSIGNED -> "배정"
            OrderStatusDto.PICKED_UP -> "픽업"
            OrderStatusDto.DELIVERED -> "완료"
            OrderStatusDto.CANCELED -> "취소"
            OrderStatusDto.RETURN -> "반납"
            OrderStatusDto.RETURNED -> "반납완료"
            else -> "Unknown"
        }

        /**
         * Exhaustive over AddressType, so a new address type will not compile until it is given a
         * label.
         */
        private fun addressTypeText(addressType: AddressType) = when (addressType) {
            AddressType.NEW -> "신주소"
            AddressType.OLD -> "구주소"
        }
    }
}
