/*
 * Pairs one day's duty plan with its attendance record and carries both across Android parcels;
 * CREATOR reads the two values back in the same order that writeToParcel writes them.
 */
package calendar.model

import android.os.Parcel
import android.os.Parcelable
import app.schedule.calendar.AttendanceInfo
import app.schedule.calendar.DutySchedule

/**
 * One day of an agent's schedule: the planned duty and the attendance recorded, either may be
 * missing.
 */
data class DaySchedule(
    val workSchedule: DutySchedule?,
    val attendance: AttendanceInfo?
) : Parcelable {

    /** The recorded attendance, under the name the schedule screens use. */
    val workHistory: AttendanceInfo?
        get() = attendance

    /**
     * Null whenever attendance is null, so a day with no attendance record has no present type.
     */
    val presentType
        get() = attendance?.presentType

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // workSchedule is written first, and createFromParcel relies on this order.
        parcel.writeParcelable(workSchedule, flags)
        parcel.writeParcelable(attendance, flags)
    }

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DaySchedule> {
            override fun createFromParcel(parcel: Parcel) = DaySchedule(
                parcel.readParcelable(DutySchedule::class.java.classLoader),
                parcel.readParcelable(AttendanceInfo::class.java.classLoader)
            )

            // The returned arrays start out filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<DaySchedule>(size)
        }
    }
}
