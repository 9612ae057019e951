/*
 * Parcelable wrapper for the optional URI handed to the splash screen, written and read by hand.
 */
package com.melvarel.agentapp.v3.component.splash

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

internal data class SplashArgs(val uri: Uri?): Parcelable {
    /**
     * A null uri is written as null and read back as null by createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SplashArgs> = object : Parcelable.Creator<SplashArgs> {
            // The class loader lets readParcelable rebuild the Uri; the read must match the single
            // write in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = SplashArgs(parcel.readParcelable<Uri>(SplashArgs::class.java.classLoader))
            override fun newArray(size: Int): Array<SplashArgs?> = arrayOfNulls(size)
        }
    }
}
