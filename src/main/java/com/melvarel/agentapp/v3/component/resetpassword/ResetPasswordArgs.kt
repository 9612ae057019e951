/*
 * Passes the user name, phone number and authentication-number expiry between Android components
 * by writing them to a Parcel and rebuilding them in the same order through CREATOR.
 */
package com.melvarel.agentapp.v3.component.resetpassword

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ResetPasswordArgs(
    val userName: String,
    val phoneNumber: String,
    val authNumberExpireAt: Date
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(phoneNumber)
        // The Date goes through Java serialization, so it must be read back with readSerializable
        // and cast.
        parcel.writeSerializable(authNumberExpireAt)
    }

    companion object CREATOR : Parcelable.Creator<ResetPasswordArgs> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordArgs {
            // Reads must follow the write order in writeToParcel (two strings, then the Date), or
            // the fields come back swapped or the cast fails.
            return ResetPasswordArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<ResetPasswordArgs?> = arrayOfNulls(size)
    }
}
