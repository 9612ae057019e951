/*
 * Parcelable arguments that carry a selected date and an optional map of per-date schedules.
 * writeToParcel writes the date, then the entry count, then each key and value in turn.
 * ScheduleDetailArgsCreator reads them back in exactly that order, so the two methods must change
 * together.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.os.Parcel
import android.os.Parcelable
import calendar.model.CalendarDate
import calendar.model.DaySchedule

data class ScheduleDetailArgs(
    val date: CalendarDate,
    val workInfo: Map<CalendarDate, DaySchedule> = emptyMap()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        date.writeToParcel(parcel, 0)
        // The count goes before the entries so the creator knows how many key/value pairs to read;
        // an empty map writes only a zero.
        parcel.writeInt(workInfo.size)
        workInfo.forEach { (calendarDate, daySchedule) ->
            calendarDate.writeToParcel(parcel, 0)
            daySchedule.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleDetailArgs> = ScheduleDetailArgsCreator()
    }

    class ScheduleDetailArgsCreator : Parcelable.Creator<ScheduleDetailArgs> {
        override fun createFromParcel(`in`: Parcel): ScheduleDetailArgs {
            val calendarDate = CalendarDate.CREATOR.createFromParcel(`in`)
            val mapSize = `in`.readInt()
            // A LinkedHashMap keeps the entries in the order they were written.
            val map = LinkedHashMap<CalendarDate, DaySchedule>(mapSize)
            repeat(mapSize) {
                map[CalendarDate.CREATOR.createFromParcel(`in`)] =
                    DaySchedule.CREATOR.createFromParcel(`in`)
            }
            return ScheduleDetailArgs(calendarDate, map)
        }

        override fun newArray(size: Int): Array<ScheduleDetailArgs?> {
            return arrayOfNulls(size)
        }

    }
}
