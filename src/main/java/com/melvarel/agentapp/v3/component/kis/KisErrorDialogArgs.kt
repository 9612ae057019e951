/*
 * Carries the error and the transaction response through the dialog's intent. The throwable is
 * written as a Serializable and the response as a Parcelable.
 */
package com.melvarel.agentapp.v3.component.kis

import android.os.Parcel
import android.os.Parcelable
import com.melvarel.agentapp.v3.common.service.kis.model.TransactionResponse

data class KisErrorDialogArgs(
    val throwable: Throwable,
    val response: TransactionResponse,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(throwable)
        out.writeParcelable(response, flags)
    }
    /**
     * Creator reads the values in the same order writeToParcel writes them. The response read
     * asserts non-null, so a parcel without a response throws.
     */
    class Creator : Parcelable.Creator<KisErrorDialogArgs> {
        override fun createFromParcel(source: Parcel): KisErrorDialogArgs {
            return KisErrorDialogArgs(
                source.readSerializable() as Throwable,
                source.readParcelable<TransactionResponse>(KisErrorDialogArgs::class.java.classLoader)!!,
            )
        }
        override fun newArray(size: Int): Array<KisErrorDialogArgs?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<KisErrorDialogArgs> = Creator()
    }
}
