/*
 * Holds the outcome of a certification submission and moves it through a Parcel, writing certId,
 * recCert and certNum in that order. CertResultCreator must read them back in the same order. The
 * class also implements Serializable, and equals and hashCode compare all three fields.
 */
package com.melvarel.agentapp.v3.component.cert

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class CertResult(
    val certId: String,
    val recCert: String?,
    val certNum: String?
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certId)
        parcel.writeString(recCert)
        parcel.writeString(certNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = CertResultCreator()
    }

    override fun toString(): String {
        return "CertResult(certId=$certId, recCert=$recCert, certNum=$certNum)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertResult) return false

        if (certId != other.certId) return false
        if (recCert != other.recCert) return false
        if (certNum != other.certNum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = certId.hashCode()
        // Null optional fields contribute 0, which keeps hashing consistent with equals, since
        // equals treats two nulls as equal.
        result = 31 * result + (recCert?.hashCode() ?: 0)
        result = 31 * result + (certNum?.hashCode() ?: 0)
        return result
    }

}

 class CertResultCreator : Parcelable.Creator<CertResult> {
    override fun createFromParcel(parcel: Parcel): CertResult {
        // certId is non-null in the constructor, so a null first string throws
        // NullPointerException here.
        return CertResult(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<CertResult?> {
        return arrayOfNulls(size)
    }
}
