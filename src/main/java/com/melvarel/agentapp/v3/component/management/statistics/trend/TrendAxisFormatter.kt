/*
 * Turns x-axis positions of a trend bar chart into labels. Each position indexes the entry list,
 * whose data must hold a Date, and the period selects the label style. Day and month labels use
 * date patterns from string resources. Week labels are built from the Monday of the entry's week,
 * turned into a month and week-of-month number.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import android.content.Context
import app.model.WeekInfo
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.MONTH
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.WEEK_OF_MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale

class TrendAxisFormatter(
    private val context: Context,
    private val entries: List<BarEntry>,
    private val period: Period
) : IAxisValueFormatter {
    /**
     * Built on first use, so a pattern is read only when its period is shown.
     */
    private val dayFormat by lazy {
        SimpleDateFormat(
            context.getString(R.string.statistics_trend_graph_day_format),
            Locale.getDefault()
        )
    }

    private val monthFormat by lazy {
        SimpleDateFormat(
            context.getString(R.string.statistics_trend_graph_month_format),
            Locale.getDefault()
        )
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return when {
            // Positions outside the entry range get an empty label. Inside the range, toInt
            // truncates, so 2.6 reads entry 2.
            value >= 0f && value < entries.size -> {
                when (period) {
                    is Period.Day -> dayFormat.format(entries[value.toInt()].data as Date)
                    is Period.Week -> {
                        val monday = Calendar.getInstance().apply {
                            time = entries[value.toInt()].data as Date
                            // Steps back to Monday: a Wednesday gives 2 - 4 = -2 days, and a
                            // Sunday gives -6.
                            add(DAY_OF_MONTH, if (get(DAY_OF_WEEK) == SUNDAY) -6 else MONDAY - get(DAY_OF_WEEK))
                        }
                        val firstDayOfMonth = Calendar.getInstance().apply { time = monday.time; set(DAY_OF_MONTH, 1) }
                        // A week starting in the last days of a month counts as the next month's week;
                        // a first partial week starting on Friday or Saturday is not counted.
                        val daysLeftInMonth = monday.getActualMaximum(DAY_OF_MONTH) - monday.get(DAY_OF_MONTH)
                        val weekOfMonth = when {
                            daysLeftInMonth < 3 -> {
                                // This mutates monday itself, so the year and month read below
                                // move too. For example, Monday the 29th of a 31-day month has 2
                                // days left, so it shifts 3 days to the 1st of the next month and
                                // takes that month's week number.
                                monday.apply { add(DAY_OF_MONTH, daysLeftInMonth + 1) }.get(WEEK_OF_MONTH)
                            }
                            firstDayOfMonth.get(DAY_OF_WEEK) in FRIDAY..SATURDAY -> monday.get(WEEK_OF_MONTH) - 1
                            else -> monday.get(WEEK_OF_MONTH)
                        }
                        // Calendar MONTH is zero-based, hence + 1.
                        val info = WeekInfo(monday.get(YEAR), monday.get(MONTH) + 1, weekOfMonth)
                        context.getString(R.string.statistics_trend_graph_week_format, info.month, info.weekNumber)
                    }
                    is Period.Month -> monthFormat.format(entries[value.toInt()].data as Date)
                }
            }
            else -> ""
        }
    }
}
