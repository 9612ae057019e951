/*
 * Parcelable launch arguments that carry one inquiry date. The date defaults to the start of the
 * current day and is written and read as a single Serializable.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

data class StatisticsDailyArgs(
    val inquiryDate: Date = getTodayStart()
) : Parcelable {
    companion object {
        /**
         * Uses the default-time-zone Calendar, so a call at 14:35:12.500 returns 00:00:00.000 of
         * that same local day.
         */
        fun getTodayStart(): Date {
            val date = Date()
            // 생성된 Date 객체 오전 0시로 변환
            val calendar = Calendar.getInstance().apply {
                this.time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return calendar.time
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatisticsDailyArgs> {
            // Must read the one Serializable that writeToParcel writes; the cast throws if the
            // stored value is not a Date.
            override fun createFromParcel(parcel: Parcel) = StatisticsDailyArgs(
                parcel.readSerializable() as Date
            )

            override fun newArray(size: Int): Array<StatisticsDailyArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(inquiryDate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
