/*
 * Renders one week row of the schedule detail list as seven date labels and seven attendance dots,
 * filled in on each bind from a Week and an optional async map of daily work states. Cells are
 * paired with the week's days by position, Sunday first. The text style, today highlight and dot
 * drawable are set again on every bind, so a recycled row never keeps the look of a previous week.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.melvarel.agentapp.R
import app.ui.binding.WeekdayScheduleBinding
import calendar.model.CalendarDate
import java.util.Calendar
import net.fenvinex.android.network.lastmile.common.model.PresentTypeDto

class WeekHeaderViewHolder(
    private val containerView: View,
) : RecyclerView.ViewHolder(containerView) {

    /**
     * Pairs the date label and attendance dot of one weekday, so the bind loop can reach both
     * through a single index.
     */
    private data class DayView(val dateText: TextView, val workingIndicator: View)

    private val binding: WeekdayScheduleBinding by LazyViewBindingProperty { viewHolder: RecyclerView.ViewHolder ->
        WeekdayScheduleBinding.bind(viewHolder.itemView)
    }

    /**
     * Computed once per holder from the device's default calendar, then compared with each day by
     * equality to decide which cell gets the highlight ring.
     */
    private val today by lazy {
        val calendar = Calendar.getInstance()
        CalendarDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * Index 0 is Sunday and index 6 is Saturday, and bind reads week.weekDays at the same index,
     * so the week's days must follow that order and hold at least seven entries.
     */
    private val days by lazy {
        binding.run {
            listOf<DayView>(
                DayView(sundayDateText, sundayWorkingIndicator),
                DayView(mondayDateText, mondayWorkingIndicator),
                DayView(tuesdayDateText, tuesdayWorkingIndicator),
                DayView(wednesdayDateText, wednesdayWorkingIndicator),
                DayView(thursdayDateText, thursdayWorkingIndicator),
                DayView(fridayDateText, fridayWorkingIndicator),
                DayView(saturdayDateText, saturdayWorkingIndicator)
            )
        }
    }

    fun bind(week: Week, dailyWorkStatesAsync: Async<DailyWorkStates>?) {
        // Work states are only used once they have been loaded successfully
        val dailyWorkStates = (dailyWorkStatesAsync as? Success)?.invoke()

        for (dayOfWeekAsIndex in days.indices) {
            val day = week.weekDays[dayOfWeekAsIndex]
            // Null when the states are still loading, have failed, or have no entry for this day;
            // any such day gets the non-working text style and an empty dot.
            val dailyWorkState = dailyWorkStates?.dailyWorkStateMap?.get(day)

            days[dayOfWeekAsIndex].dateText.run {
                text = day.day.toString()
                TextViewCompat.setTextAppearance(
                    this,
                    if (dailyWorkState?.workSchedule?.isWorking == true) {
                        R.style.TextAppearance_Vroong_ContentPrimary_Regular_14
                    } else {
                        R.style.TextAppearance_Vroong_ContentOptional_Regular_14
                    }
                )

                val isToday = today == day
                // Resource 0 removes the background, which clears a ring left over from when this
                // recycled view showed today.
                setBackgroundResource(if (isToday) R.drawable.bg_accent_border_oval else 0)
            }
            days[dayOfWeekAsIndex].workingIndicator.run {
                setBackgroundResource(
                    when (dailyWorkState?.presentType) {
                        PresentTypeDto.PRESENT -> R.drawable.bg_accent_oval
                        PresentTypeDto.ABSENT -> R.drawable.bg_accent_border_oval
                        else -> 0
                    }
                )
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): WeekHeaderViewHolder = WeekHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_schedule_detail_week_header, parent, false)
        )
    }
}
