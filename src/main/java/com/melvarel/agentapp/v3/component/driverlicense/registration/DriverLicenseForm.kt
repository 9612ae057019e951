/*
 * Carries a driver license registration form across a Parcel by hand, including the image URI,
 * both dates and the license types. writeToParcel and CREATOR.createFromParcel must use exactly
 * the same field order, because a Parcel holds values in sequence with no field names.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DriverLicenseForm(
    val imageUri: Uri,
    val name: String,
    val identificationNumber: String,
    val licenseNumber: String,
    val issuedAt: Date,
    val expireAt: Date,
    val acfn: String = "NOTSET",
    val licenseTypes: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Adding, removing or reordering a write here needs the matching change to the reads in
        // createFromParcel. The two dates go through Java serialization rather than as numbers.
        parcel.writeParcelable(imageUri, flags)
        parcel.writeString(name)
        parcel.writeString(identificationNumber)
        parcel.writeString(licenseNumber)
        parcel.writeSerializable(issuedAt)
        parcel.writeSerializable(expireAt)
        parcel.writeString(acfn)
        parcel.writeStringList(licenseTypes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DriverLicenseForm> {
            override fun createFromParcel(parcel: Parcel): DriverLicenseForm {
                // Every read is forced to be non-null, so a value that comes back null makes this
                // throw. All eight fields must have been written by writeToParcel.
                return DriverLicenseForm(
                    parcel.readParcelable<Uri>(DriverLicenseForm::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<DriverLicenseForm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
