/*
 * Carries an ordered list of intents through a Parcel by writing their count and then each intent
 * in turn, and rebuilds the list by reading that count and then that many intents with this
 * class's class loader.
 */
package com.melvarel.agentapp.v3.component.cert

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

data class RequireCertArgs(val next: List<Intent>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            // The count is written first so that createFromParcel knows how many intents to read
            // back, in the same order they were written.
            it.writeInt(next.size)
            next.forEach { intent ->
                it.writeParcelable(intent, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequireCertArgs> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RequireCertArgs = parcel.run {
                val intentCount = readInt()
                val intents = ArrayList<Intent?>(intentCount)
                for (index in 0 until intentCount) {
                    val intent = readParcelable<Intent>(RequireCertArgs::class.java.classLoader)
                    intents += intent
                }
                RequireCertArgs(intents as List<Intent>)
            }

            override fun newArray(size: Int): Array<RequireCertArgs?> = arrayOfNulls(size)
        }
    }
}
