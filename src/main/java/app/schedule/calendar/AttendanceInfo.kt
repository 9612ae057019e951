/*
 * Carries one day's attendance between Android components; both fields go through writeValue and
 * come back through readValue in the same order.
 */
package app.schedule.calendar

import android.os.Parcel
import android.os.Parcelable
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto
import net.fenvinex.android.network.lastmile.common.model.WorkHourDto

/**
 * What the agent actually did on a day: present or absent, and the hours worked.
 */
data class AttendanceInfo(
    val presentType: PresentTypeDto?,
    val workHours: List<WorkHourDto>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue accepts null and a limited set of types, Parcelable and Serializable among
        // them, and throws at runtime for any other class.
        parcel.writeValue(presentType)
        parcel.writeValue(workHours)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttendanceInfo> {
            // The list cast is unchecked, so a list holding other element types fails only where
            // an element is used.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = AttendanceInfo(
                parcel.readValue(AttendanceInfo::class.java.classLoader) as PresentTypeDto?,
                parcel.readValue(AttendanceInfo::class.java.classLoader) as List<WorkHourDto>?
            )

            override fun newArray(size: Int) = arrayOfNulls<AttendanceInfo>(size)
        }
    }
}
