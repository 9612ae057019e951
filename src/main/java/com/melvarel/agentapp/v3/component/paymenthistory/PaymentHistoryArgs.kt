/*
 * Carries the payment history screen's order id through a Parcel as a single long, read back in
 * the same order it was written.
 */
package com.melvarel.agentapp.v3.component.paymenthistory

import android.os.Parcel
import android.os.Parcelable

internal data class PaymentHistoryArgs(val orderId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
    }

    private companion object : Parcelable.Creator<PaymentHistoryArgs> {
        override fun createFromParcel(input: Parcel): PaymentHistoryArgs {
            return PaymentHistoryArgs(orderId = input.readLong())
        }

        override fun newArray(size: Int): Array<PaymentHistoryArgs?> {
            return arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentHistoryArgs> =
            this
    }
}
