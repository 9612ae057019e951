/*
 * Describes one working day as an on-duty flag plus two versions of its intervals, and derives
 * from them the intervals in force and the kind of change made. Parcel writes and reads follow the
 * same order: flag, originalIntervals, finalIntervals.
 */
package app.schedule.calendar

import android.os.Parcel
import android.os.Parcelable
import app.agent.core.domain.schedule.model.ScheduleChange
import net.fenvinex.android.network.lastmile.common.model.AgentWorkScheduleIntervalDto

/**
 * A day's work schedule: whether the agent is on duty, the intervals first planned and the
 * intervals finally set (null while the plan is unchanged).
 */
data class DutySchedule(
    val onDuty: Boolean,
    val originalIntervals: List<AgentWorkScheduleIntervalDto>?,
    val finalIntervals: List<AgentWorkScheduleIntervalDto>?
) : Parcelable {

    /**
     * Mirrors onDuty only, so an on-duty day with empty intervals still counts as working.
     */
    val isWorking: Boolean
        get() = onDuty

    /** The intervals in force: the final ones once set, else the original plan. */
    val intervals: List<AgentWorkScheduleIntervalDto>?
        get() = finalIntervals ?: originalIntervals

    /** How the final intervals differ from the original ones, or null when they do not. */
    val changeType: ScheduleChange?
        get() {
            val final = finalIntervals ?: return null
            // A null originalIntervals is treated as empty, so a null plan and an empty plan give
            // the same result below.
            val original = originalIntervals.orEmpty()
            // For example, [] to [a] gives FROM_NOTHING_TO_WORKING_DAY, [a] to [] gives
            // FROM_WORKING_DAY_TO_NOTHING, [a] to [b] gives INTERVALS, and [] to [] or [a] to [a]
            // gives null.
            return when {
                original.isEmpty() && final.isNotEmpty() -> ScheduleChange.FROM_NOTHING_TO_WORKING_DAY
                original.isNotEmpty() && final.isEmpty() -> ScheduleChange.FROM_WORKING_DAY_TO_NOTHING
                // List equality compares elements pairwise in order, so the same intervals listed
                // in another order still count as INTERVALS.
                original.isNotEmpty() && original != final -> ScheduleChange.INTERVALS
                else -> null
            }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as an int and read back through readInt() != 0.
        parcel.writeInt(if (onDuty) 1 else 0)
        parcel.writeValue(originalIntervals)
        parcel.writeValue(finalIntervals)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DutySchedule> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = DutySchedule(
                parcel.readInt() != 0,
                parcel.readValue(DutySchedule::class.java.classLoader) as List<AgentWorkScheduleIntervalDto>?,
                parcel.readValue(DutySchedule::class.java.classLoader) as List<AgentWorkScheduleIntervalDto>?
            )

            override fun newArray(size: Int) = arrayOfNulls<DutySchedule>(size)
        }
    }
}
