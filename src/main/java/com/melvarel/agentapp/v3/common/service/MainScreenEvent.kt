/*
 * Defines main-screen analytics events under the group label "메인". Three button events are
 * stateless singletons whose parcel form is just the int 1, and reading restores the same
 * instance. The status change event carries an AgentStatusDto and serializes it by name, so it is
 * the only event here whose parcel content varies.
 */
package com.melvarel.agentapp.v3.common.service

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.utils.Analytics
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

sealed class MainScreenEvent(name: String, action: String? = null, detail: String? = null, bundle: Bundle? = null) :
    Analytics.Event("메인", name, action, detail, bundle) {
    /**
     * The detail label is chosen from the status at construction. For example, ON_DUTY gives "출근",
     * and any status outside the three listed falls to "Unknown". Only status is kept as a
     * property; the derived labels go to the base class.
     */
    class AgentStatusChangeEvent(val status: AgentStatusDto) : MainScreenEvent(
        "출근상태변경",
        "클릭",
        when (status) {
            AgentStatusDto.OFF_DUTY -> "퇴근"
            AgentStatusDto.ON_DUTY -> "출근"
            AgentStatusDto.REJECTING_ORDERS -> "휴식"
            else -> "Unknown"
        }
    ), Parcelable {
        // Reads back the name written by writeToParcel and resolves it through valueOf. A null
        // string fails at !!, and a name AgentStatusDto does not know fails in valueOf, so both
        // sides must agree on the status names.
        constructor(parcel: Parcel) : this(AgentStatusDto.valueOf(parcel.readString()!!)) {

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that Android's
        // Parcelable lookup requires.
        companion object CREATOR : Parcelable.Creator<AgentStatusChangeEvent> {
            override fun createFromParcel(parcel: Parcel): AgentStatusChangeEvent {
                return AgentStatusChangeEvent(parcel)
            }

            override fun newArray(size: Int): Array<AgentStatusChangeEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    object CallInquiryEvent : MainScreenEvent("MCC전화문의", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class CallInquiryCreator : Parcelable.Creator<CallInquiryEvent> {
            /**
             * A nonzero marker restores the singleton. Zero returns null, which this object's
             * writeToParcel never writes.
             */
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) CallInquiryEvent else null }

            override fun newArray(size: Int): Array<out CallInquiryEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<CallInquiryEvent> = CallInquiryCreator()
    }

    object ChatInquiryEvent : MainScreenEvent("MCC톡문의", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class ChatInquiryCreator : Parcelable.Creator<ChatInquiryEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) ChatInquiryEvent else null }

            override fun newArray(size: Int): Array<out ChatInquiryEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<ChatInquiryEvent> = ChatInquiryCreator()
    }

    object CallMallEvent : MainScreenEvent("예시상점", "클릭"), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        class CallMallCreator : Parcelable.Creator<CallMallEvent> {
            override fun createFromParcel(parcel: Parcel) =
                parcel.readInt().let { if (it != 0) CallMallEvent else null }

            override fun newArray(size: Int): Array<out CallMallEvent?> = arrayOfNulls(size)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<CallMallEvent> = CallMallCreator()
    }
}
