/*
 * Stores a day as three integers and converts to and from java.util.Date through Calendar in the
 * default time zone, so one instant can map to different days in other zones. It is Parcelable,
 * and as a data class two instances are equal when year, month and day all match.
 */
package calendar.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * A day in the local calendar. month is zero-based, as in java.util.Calendar (January is 0).
 */
data class CalendarDate(val year: Int, val month: Int, val day: Int) : Parcelable {

    /** Midnight at the start of this day, in the default time zone. */
    val date: Date
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month, day)
        }.time

    /**
     * Writes year, month and day in the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarDate> {
            override fun createFromParcel(parcel: Parcel) = CalendarDate(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<CalendarDate>(size)
        }

        /** Orders dates from the earliest to the latest. */
        val comparator: Comparator<CalendarDate> = compareBy({ it.year }, { it.month }, { it.day })

        /** The day that [date] falls on in the default time zone. */
        fun fromDate(date: Date): CalendarDate {
            // The time of day is dropped; only year, month and day are kept.
            val calendar = Calendar.getInstance().apply { time = date }
            return CalendarDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        }
    }
}
