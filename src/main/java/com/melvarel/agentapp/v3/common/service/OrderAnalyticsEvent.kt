/*
 * Defines the analytics events an order screen reports, each subclass fixing the action, label and
 * optional value it passes to Analytics.Event. Each subclass also parcels itself by writing only
 * its constructor arguments and rebuilding from them. A parceled event therefore restores the same
 * category, action, label, value and params. Enums go into the parcel by name, but into the event
 * value as display text from the companion helpers.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.model.AddressType
import com.melvarel.agentapp.v3.common.utils.Analytics
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

/**
 * Events are reported under the destination category unless a subclass names another (the
 * pickup-adjustment popup events). orderId is always added as a string parameter, and entries in
 * bundle are applied afterwards, so they can overwrite it.
 */
sealed class OrderAnalyticsEvent(
    orderId: Long,
    action: String,
    label: String? = null,
    value: String? = null,
    bundle: Bundle? = null,
    category: String = "오더도착지"
) : Analytics.Event(
    category,
    action,
    label,
    value,
    buildParams(orderId, bundle)
) {
    /**
     * The status is kept only for writeToParcel, since the superclass already received its display
     * text as the value; the parcel holds orderId, then the status name.
     */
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
         * 0 because the parcel carries no file descriptors.
         */
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            // createFromParcel reads back in this same order, long first and then the name, so the
            // two must stay aligned.
            parcel.writeString(status.name)
        }

        /**
         * A companion object named CREATOR yields the static CREATOR field that Android parceling
         * looks up on the class.
         */
        companion object CREATOR : Parcelable.Creator<PhoneCallEvent> {
            /**
             * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<PhoneCallEvent?> = arrayOfNulls(size)
            /**
             * valueOf throws IllegalArgumentException when the stored name matches no
             * OrderStatusDto constant.
             */
            override fun createFromParcel(parcel: Parcel) = PhoneCallEvent(
                parcel.readLong(),
                OrderStatusDto.valueOf(parcel.readString())
            )
        }
    }

    /**
     * Same parcel layout as PhoneCallEvent; only the action differs.
     */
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

    /**
     * Same parcel layout again, with a different action and label.
     */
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

    /**
     * The value comes from addressTypeText, while the parcel stores the enum name, so unparceling
     * recomputes the same text.
     */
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
            /**
             * AddressType.valueOf throws IllegalArgumentException for a name with no matching
             * constant.
             */
            override fun createFromParcel(parcel: Parcel) = AddressConversionEvent(
                parcel.readLong(),
                AddressType.valueOf(parcel.readString())
            )
        }
    }

    /**
     * The pickup-adjustment events carry no status, so their parcel holds only orderId, plus
     * adjustValue where present, and they get no value unless one is given.
     */
    class AdjustInitEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "초기화", label = "클릭", category = ADJUST_CATEGORY), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustInitEvent> = object : Parcelable.Creator<AdjustInitEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustInitEvent {
                    return AdjustInitEvent(parcel.readLong())
                }

                override fun newArray(size: Int): Array<AdjustInitEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same single-long parcel as AdjustInitEvent; only the action differs.
     */
    class AdjustImmediateEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "즉시", label = "클릭", category = ADJUST_CATEGORY), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustImmediateEvent> = object : Parcelable.Creator<AdjustImmediateEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustImmediateEvent {
                    return AdjustImmediateEvent(parcel.readLong())
                }

                override fun newArray(size: Int): Array<AdjustImmediateEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The value is the adjustment as a decimal string, so 5 becomes "5" and -5 becomes "-5".
     */
    class AdjustValueEvent(private val orderId: Long, private val adjustValue: Int) : OrderAnalyticsEvent(orderId, action = "더하기", label = "클릭", value = "$adjustValue", category = ADJUST_CATEGORY), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            // Written after orderId; createFromParcel calls readLong then readInt, so both orders
            // must stay aligned.
            parcel.writeInt(adjustValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustValueEvent> = object : Parcelable.Creator<AdjustValueEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustValueEvent {
                    return AdjustValueEvent(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<AdjustValueEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same layout as AdjustValueEvent, with a different action and label.
     */
    class AdjustSubmitEvent(private val orderId: Long, private val adjustValue: Int) : OrderAnalyticsEvent(orderId, action = "설정", label = "제출", value = "$adjustValue", category = ADJUST_CATEGORY), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
            parcel.writeInt(adjustValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustSubmitEvent> = object : Parcelable.Creator<AdjustSubmitEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustSubmitEvent {
                    return AdjustSubmitEvent(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<AdjustSubmitEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same single-long parcel as AdjustInitEvent.
     */
    class AdjustCancelEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "취소", label = "클릭", category = ADJUST_CATEGORY), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(orderId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustCancelEvent> = object : Parcelable.Creator<AdjustCancelEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustCancelEvent {
                    return AdjustCancelEvent(parcel.readLong())
                }

                override fun newArray(size: Int): Array<AdjustCancelEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private const val ADJUST_CATEGORY = "픽업조정팝업"

        private fun buildParams(orderId: Long, otherParams: Bundle?) =
            bundleOf("orderId" to orderId.toString()).apply {
                if (otherParams != null) {
                    putAll(otherParams)
                }
            }

        /**
         * Any status outside the eight listed maps to "Unknown".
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
         * With no else branch, the when covers every AddressType constant, so adding one makes
         * this fail to compile until it is mapped.
         */
        private fun addressTypeText(addressType: AddressType) = when (addressType) {
            AddressType.NEW -> "신주소"
            AddressType.OLD -> "구주소"
        }
    }
}
