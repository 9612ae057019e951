/*
 * Classifies a reply code as success, cancellation or failure while keeping the raw code, and
 * makes each case Parcelable. create compares the code against two fixed codes and wraps any other
 * value, null included, in Failure. The two singleton cases write only a marker int, so reading
 * them back returns the same object instance.
 */
package com.melvarel.agentapp.v3.common.service.kis.model

import android.os.Parcel
import android.os.Parcelable

sealed class ReplyType : Parcelable {

    companion object {
        private const val REPLY_CODE_SUCCESS = "0000"
        private const val REPLY_CODE_CANCEL = "-9999"

        /**
         * The match is exact, so "0000" gives SUCCESS, "-9999" gives CANCELED, and " 0000" or null
         * gives Failure. For this reason callers trim before calling.
         */
        fun create(rawCode: String?): ReplyType {
            return when (rawCode) {
                SUCCESS.rawCode -> SUCCESS
                CANCELED.rawCode -> CANCELED
                else -> Failure(rawCode)
            }
        }
    }

    object SUCCESS : ReplyType() {
        override val rawCode = REPLY_CODE_SUCCESS

        @JvmField
        val CREATOR = object : Parcelable.Creator<SUCCESS> {
            // A zero marker reads back as null. writeToParcel always writes 1, so a parcel written
            // by this object yields SUCCESS.
            override fun createFromParcel(parcel: Parcel): SUCCESS? =
                if (parcel.readInt() != 0) SUCCESS else null

            override fun newArray(size: Int): Array<SUCCESS?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    object CANCELED : ReplyType() {
        override val rawCode = REPLY_CODE_CANCEL

        @JvmField
        val CREATOR = object : Parcelable.Creator<CANCELED> {
            // Mirrors SUCCESS: the marker written by writeToParcel is always 1, so this returns
            // CANCELED.
            override fun createFromParcel(parcel: Parcel): CANCELED? =
                if (parcel.readInt() != 0) CANCELED else null

            override fun newArray(size: Int): Array<CANCELED?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    data class Failure(override val rawCode: String?) : ReplyType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Failure> {
                // The raw code may be null; readString restores it as null.
                override fun createFromParcel(parcel: Parcel): Failure
                = Failure(parcel.readString())

                override fun newArray(size: Int): Array<Failure?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rawCode)
        }
    }

    abstract val rawCode: String?
}
