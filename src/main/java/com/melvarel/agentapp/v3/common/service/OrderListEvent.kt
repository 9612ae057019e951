/*
 * Defines order-list analytics events under the group "오더목록". Three are argument-free singletons
 * that write the marker int 1 to a Parcel and are restored as the same instance on any nonzero
 * read. The sort event is a class carrying the chosen sort type as a string, written and read back
 * as that single string.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics

sealed class OrderListEvent(name: String, action: String? = null, detail: String? = null, bundle: Bundle? = null) :
    Analytics.Event("오더목록", name, action, detail, bundle) {

    object SettingsEvent : OrderListEvent("설정", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class SettingsCreator : Parcelable.Creator<SettingsEvent> {
            /**
             * Returns the singleton for any nonzero marker and null for zero, a value
             * writeToParcel never emits.
             */
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) SettingsEvent else null }

            override fun newArray(size: Int): Array<out SettingsEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsEvent> = SettingsCreator()
    }

    object AccountInfoEvent : OrderListEvent("내계좌정보", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class AccountInfoCreator : Parcelable.Creator<AccountInfoEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) AccountInfoEvent else null }

            override fun newArray(size: Int): Array<out AccountInfoEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfoEvent> = AccountInfoCreator()
    }

    object MapTabClickEvent : OrderListEvent("지도", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class MapTabClickCreator : Parcelable.Creator<MapTabClickEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) MapTabClickEvent else null }

            override fun newArray(size: Int): Array<out MapTabClickEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<MapTabClickEvent> = MapTabClickCreator()
    }

    /**
     * sortType goes into the action slot, not detail, so the logged action is the sort type itself
     * instead of a fixed click label.
     */
    class SortEvent(val sortType: String) : OrderListEvent("정렬", sortType), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sortType)
        }

        override fun describeContents(): Int = 0

        class SortCreator : Parcelable.Creator<SortEvent> {
            /**
             * readString()!! throws if the parcel holds null at this position. writeToParcel
             * always writes the non-null sortType, so a matched write and read round trip
             * succeeds.
             */
            override fun createFromParcel(parcel: Parcel) = SortEvent(parcel.readString()!!)

            override fun newArray(size: Int): Array<out SortEvent?> = arrayOfNulls(size)
        }
        /**
         * The companion named CREATOR delegates to SortCreator, so Android finds a static CREATOR
         * on SortEvent.
         */
        companion object CREATOR : Parcelable.Creator<SortEvent> by SortCreator()
    }
}
