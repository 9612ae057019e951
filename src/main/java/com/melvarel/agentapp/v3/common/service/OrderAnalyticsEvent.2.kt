package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.melvarel.agentapp.v3.common.utils.Analytics

/**
 * Every event uses the same fixed category and carries orderId as a string under "orderId", e.g.
 * 42L becomes "42".
 */
sealed class OrderAnalyticsEvent(
        orderId: Long,
        action: String,
        label: String? = null,
        value: String? = null,
        params: Bundle? = null
) : Analytics.Event2(
        category = "픽업조정팝업",
        action = action,
        label = label,
        value = value,
        params = bundleOf(
                "orderId" to "$orderId"
        ).apply {
            /**
             * Caller params are added after orderId, so a caller key named "orderId" replaces it.
             */
            if (params != null)
                putAll(params)
        }
) {
    // Only the constructor fields are parcelled. Action, label and value are rebuilt from them by
    // the superclass constructor when the event is recreated.
    class AdjustInitEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "초기화", label = "클릭"), Parcelable {
        /**
         * Zero because no file descriptors are written.
         */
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

    class AdjustImmediateEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "즉시", label = "클릭"), Parcelable {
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

    // The value is adjustValue as decimal text, e.g. 10 becomes "10".
    class AdjustValueEvent(private val orderId: Long, private val adjustValue: Int) : OrderAnalyticsEvent(orderId, action = "더하기", label = "클릭", value = "$adjustValue"), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order, Long then Int, must match the read order in createFromParcel.
            parcel.writeLong(orderId)
            parcel.writeInt(adjustValue)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdjustValueEvent> = object : Parcelable.Creator<AdjustValueEvent> {
                override fun createFromParcel(parcel: Parcel): AdjustValueEvent {
                    // Reads in the same order as writeToParcel. Swapping the two reads would
                    // corrupt both fields.
                    return AdjustValueEvent(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<AdjustValueEvent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Same parcel layout as AdjustValueEvent, but with a different action and label.
    class AdjustSubmitEvent(private val orderId: Long, private val adjustValue: Int) : OrderAnalyticsEvent(orderId, action = "설정", label = "제출", value = "$adjustValue"), Parcelable {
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

    class AdjustCancelEvent(private val orderId: Long) : OrderAnalyticsEvent(orderId, action = "취소", label = "클릭"), Parcelable {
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
}
