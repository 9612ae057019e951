/*
 * Parcels the history arguments: the status as its enum name, with null kept as null, and the
 * filter as a nested Parcelable.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

/**
 * Arguments of the mcash history screen: the last known mcash system level and the filter the list
 * opens with.
 */
data class McashHistoryArgs(
    val mcashStatus: McashSystemLevelStatusDto?,
    val filterSortArgs: McashHistoryFilter = McashHistoryFilter()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parcels readable if constants are
        // reordered; a renamed constant makes valueOf throw on read.
        parcel.writeString(mcashStatus?.name)
        parcel.writeParcelable(filterSortArgs, flags)
    }

    companion object CREATOR : Parcelable.Creator<McashHistoryArgs> {
        override fun createFromParcel(parcel: Parcel): McashHistoryArgs {
            val status = parcel.readString()?.let { McashSystemLevelStatusDto.valueOf(it) }
            // The filter is always written, so the read treats it as present.
            val filter = parcel.readParcelable<McashHistoryFilter>(McashHistoryFilter::class.java.classLoader)!!
            return McashHistoryArgs(status, filter)
        }

        override fun newArray(size: Int): Array<McashHistoryArgs?> = arrayOfNulls(size)
    }
}
