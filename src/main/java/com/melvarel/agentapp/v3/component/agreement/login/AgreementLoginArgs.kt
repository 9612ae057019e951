/*
 * Parcels the agreements still to be signed at login, together with the Intents to launch after
 * signing.
 */
package com.melvarel.agentapp.v3.component.agreement.login

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.AgreementDto

/**
 * The agreements to sign and the screens to start once they are signed.
 */
data class AgreementLoginArgs(
    val requiredAgreements: List<AgreementDto>,
    val next: List<Intent>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into an ArrayList because writeSerializable takes a Serializable and the List
        // interface is not one.
        parcel.writeSerializable(ArrayList(requiredAgreements))
        // Each Intent is written in its own Parcelable form; createTypedArrayList(Intent.CREATOR)
        // reads them back.
        parcel.writeTypedList(next)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgreementLoginArgs> {
            // The read cast cannot be checked, since generic types are erased.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AgreementLoginArgs = AgreementLoginArgs(
                parcel.readSerializable() as List<AgreementDto>,
                requireNotNull(parcel.createTypedArrayList(Intent.CREATOR))
            )

            override fun newArray(size: Int): Array<AgreementLoginArgs?> = arrayOfNulls(size)
        }
    }
}
