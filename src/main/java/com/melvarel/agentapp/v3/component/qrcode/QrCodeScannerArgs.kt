/*
 * Carries one QR number string between Android components as a Parcelable, written and read as a
 * single string.
 */
package com.melvarel.agentapp.v3.component.qrcode

import android.os.Parcel
import android.os.Parcelable

data class QrCodeScannerArgs(val qrNumber: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrNumber)
    }

    companion object CREATOR : Parcelable.Creator<QrCodeScannerArgs> {
        override fun createFromParcel(source: Parcel): QrCodeScannerArgs {
            // A null string read back becomes empty, so the value is never null.
            return QrCodeScannerArgs(source.readString() ?: "")
        }

        override fun newArray(size: Int): Array<QrCodeScannerArgs?> {
            return arrayOfNulls(size)
        }
    }
}
