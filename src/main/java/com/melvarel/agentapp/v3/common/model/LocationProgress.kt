/*
 * Holds a location fix with its validity flag, a credibility verdict, an estimated bearing and
 * speed, and an estimation target location, and passes it between Android components as a
 * Parcelable. The parcel form is hand-written: writeToParcel and the CREATOR companion handle the
 * six fields in one fixed order. Credit is a sealed hierarchy whose subclasses are parcelled by
 * the Parcelize plugin, and its nested Adapter lets Moshi store a Credit as a flat Raw record
 * holding a type tag and an optional list of determinants.
 */
package com.melvarel.agentapp.v3.common.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import kotlinx.android.parcel.Parcelize
import java.util.Date

data class LocationProgress(
    val location: Location,
    val locationValid: Boolean,
    val locationCredit: Credit,
    val estimatedBearing: Float,
    val estimatedSpeed: Float,
    val estimationTarget: Location
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of writes is the wire format. createFromParcel reads in exactly this sequence, so
     * reordering either side misaligns every later field. The Boolean is written as the Int 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeInt(if (locationValid) 1 else 0)
        parcel.writeParcelable(locationCredit, flags)
        parcel.writeFloat(estimatedBearing)
        parcel.writeFloat(estimatedSpeed)
        parcel.writeParcelable(estimationTarget, flags)
    }

    sealed class Credit : Parcelable {

        @Parcelize
        data class Determinant(val lat: Double, val lng: Double, val time: Date) : Parcelable

        enum class Type {
            CREDIBLE, INCREDIBLE, INDETERMINATE, INVALID
        }

        @Parcelize
        data class Credible(val determinants: List<Determinant>) : Credit(), Parcelable {
            override fun toString(): String = "Credible"
        }

        @Parcelize
        data class Incredible(val determinants: List<Determinant>) : Credit(), Parcelable {
            override fun toString(): String = "Incredible"
        }

        @Parcelize
        object Indeterminate : Credit(), Parcelable {
            override fun toString(): String = "Indeterminate"
        }

        @Parcelize
        object Invalid : Credit(), Parcelable {
            override fun toString(): String = "Invalid"
        }

        data class Raw(val type: Type, val determinants: List<Determinant>?)

        // Converts a Credit to and from its flat JSON form (Raw)
        class Adapter {

            /**
             * A CREDIBLE or INCREDIBLE record with null determinants throws
             * IllegalArgumentException from requireNotNull. For INDETERMINATE and INVALID, the
             * determinants are ignored.
             */
            @FromJson
            fun fromJson(raw: Raw): Credit = when (raw.type) {
                Type.CREDIBLE -> Credible(requireNotNull(raw.determinants))
                Type.INCREDIBLE -> Incredible(requireNotNull(raw.determinants))
                Type.INDETERMINATE -> Indeterminate
                Type.INVALID -> Invalid
            }

            /**
             * The when covers every sealed subclass. The two singletons emit null determinants,
             * which fromJson accepts for their types.
             */
            @ToJson
            fun toJson(credit: Credit): Raw = when (credit) {
                is Credible -> Raw(Type.CREDIBLE, credit.determinants)
                is Incredible -> Raw(Type.INCREDIBLE, credit.determinants)
                is Indeterminate -> Raw(Type.INDETERMINATE, null)
                is Invalid -> Raw(Type.INVALID, null)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocationProgress> {
        /**
         * A null location, credit or target makes the !! throw a NullPointerException.
         * locationValid is true for any nonzero int.
         */
        override fun createFromParcel(parcel: Parcel): LocationProgress {
            return LocationProgress(
                location = parcel.readParcelable(LocationProgress::class.java.classLoader)!!,
                locationValid = parcel.readInt() != 0,
                locationCredit = parcel.readParcelable(LocationProgress::class.java.classLoader)!!,
                estimatedBearing = parcel.readFloat(),
                estimatedSpeed = parcel.readFloat(),
                estimationTarget = parcel.readParcelable(LocationProgress::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<LocationProgress?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only the latitude and longitude of both locations are printed. Credit subclasses print just
     * their name, so determinant lists never appear in this string.
     */
    override fun toString(): String {
        return "LocationProgress(location=(${location.latitude}, ${location.longitude}), locationValid=$locationValid," +
                " locationCredible=$locationCredit, estimatedBearing=$estimatedBearing, estimatedSpeed=$estimatedSpeed," +
                " estimationTarget=(${estimationTarget.latitude}, ${estimationTarget.longitude}))"
    }
}
