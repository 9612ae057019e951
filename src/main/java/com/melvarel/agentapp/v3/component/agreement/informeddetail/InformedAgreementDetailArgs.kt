/*
 * Parcels the informed agreement for the detail screen by Java serialization of the whole DTO.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

/**
 * The agreement travels whole, as the route carries it.
 */
data class InformedAgreementDetailArgs(val agreement: InformedAgreementDto) : Parcelable {
    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The DTO must stay Serializable; createFromParcel reads it back with readSerializable and
        // casts it.
        parcel.writeSerializable(agreement)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InformedAgreementDetailArgs> {
            override fun createFromParcel(parcel: Parcel): InformedAgreementDetailArgs =
                InformedAgreementDetailArgs(parcel.readSerializable() as InformedAgreementDto)

            // Sized array of nulls for Parcelable array creation.
            override fun newArray(size: Int): Array<InformedAgreementDetailArgs?> = arrayOfNulls(size)
        }
    }
}
