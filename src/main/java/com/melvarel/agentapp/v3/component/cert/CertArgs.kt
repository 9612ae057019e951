/*
 * Carries the reason for entering certification across a Parcel by writing only the enum
 * constant's name. CertArgsCreator turns that name back into CertEntryReason with valueOf.
 * Equality and hashing depend on certCause alone.
 */
package com.melvarel.agentapp.v3.component.cert

import android.os.Parcel
import android.os.Parcelable

class CertArgs(val certCause: CertEntryReason) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certCause.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = CertArgsCreator()
    }

    override fun toString(): String {
        return "CertArgs(certCause=$certCause)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CertArgs) return false

        if (certCause != other.certCause) return false

        return true
    }

    override fun hashCode(): Int {
        return certCause.hashCode()
    }

}

class CertArgsCreator : Parcelable.Creator<CertArgs> {
    override fun createFromParcel(parcel: Parcel): CertArgs {
        // Throws if the parcel holds null or a name that is not among CertEntryReason's constants.
        return CertArgs(CertEntryReason.valueOf(parcel.readString()!!))
    }

    override fun newArray(size: Int): Array<CertArgs?> {
        return arrayOfNulls(size)
    }
}
