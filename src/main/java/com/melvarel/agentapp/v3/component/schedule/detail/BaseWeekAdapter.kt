/*
 * Maps adapter positions to calendar weeks counted from an optional start date, and optionally
 * bounded by an end date. When no start date is given, the start is the date of epoch millisecond
 * zero in the default time zone. weekCount and weekIndexOf use the same formula. They count whole
 * days from the start's midnight, add the start's offset from Sunday, divide by seven and round
 * up. weekAt goes the other way: it steps index × 7 days from the start and passes that date to
 * Week.weekOf. Subclasses create the view holders and implement bindWeek, which onBindViewHolder
 * feeds through weekAt.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import androidx.recyclerview.widget.RecyclerView
import calendar.model.CalendarDate
import java.util.Calendar
import kotlin.math.ceil

abstract class BaseWeekAdapter(startDate: CalendarDate?, endDate: CalendarDate?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Evaluated once, on first use. The fallback reads the year, month and day fields of a Calendar
   * set to millisecond 0, so the date depends on the device's time zone.
   */
  private val resolvedStartDate by lazy {
    startDate ?: Calendar.getInstance().apply {
      timeInMillis = 0
    }.let { CalendarDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DATE)) }
  }

  // Unbounded when no end date is given
  private val weekCount by lazy {
    if (endDate == null) {
      Int.MAX_VALUE
    } else {
      val startMillis = Calendar.getInstance().apply {
        this[Calendar.YEAR] = resolvedStartDate.year
        this[Calendar.MONTH] = resolvedStartDate.month
        this[Calendar.DATE] = resolvedStartDate.day
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
      }.timeInMillis

      val endMillis = Calendar.getInstance().apply {
        this[Calendar.YEAR] = endDate.year
        this[Calendar.MONTH] = endDate.month
        this[Calendar.DATE] = endDate.day
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
      }.timeInMillis

      // The millisecond gap is divided by 86,400,000 in Long arithmetic, so any partial day is
      // truncated before the result becomes a Double.
      val diffDays = ((endMillis - startMillis) / (1000 * 60 * 60 * 24)).toDouble()
      // Sunday gives 0 and Saturday gives 6, which lines the day count up with the Sunday that
      // begins the start's week.
      val diffStartWeek: Int =
        Calendar.getInstance().apply {
          set(Calendar.YEAR, resolvedStartDate.year)
          set(Calendar.MONTH, resolvedStartDate.month)
          set(Calendar.DATE, resolvedStartDate.day)
          set(Calendar.HOUR_OF_DAY, 0)
          set(Calendar.MINUTE, 0)
          set(Calendar.SECOND, 0)
          set(Calendar.MILLISECOND, 0)
        }.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY

      val total = diffDays + diffStartWeek
      // Example: a Wednesday start (offset 3) with an end 10 days later gives ceil(13 / 7) = 2
      // weeks. An end on the same day as a Sunday start gives ceil(0 / 7) = 0.
      ceil(total / 7).toInt()
    }
  }

  abstract fun bindWeek(viewHolder: RecyclerView.ViewHolder, week: Week)

  /**
   * Returns the lazily computed count, which is fixed after the first call.
   */
  override fun getItemCount(): Int = weekCount

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
    bindWeek(viewHolder, weekAt(index))
  }

  /**
   * Uses the weekCount formula with the week's first date in place of the end date. Example: with
   * a Wednesday start, the week that begins on the Sunday 3 days earlier gives ceil((-3 + 3) / 7)
   * = 0. The week that begins 4 days after the start gives ceil((4 + 3) / 7) = 1.
   */
  fun weekIndexOf(week: Week): Int {
    val startMillis = Calendar.getInstance().apply {
      set(Calendar.YEAR, resolvedStartDate.year)
      set(Calendar.MONTH, resolvedStartDate.month)
      set(Calendar.DATE, resolvedStartDate.day)
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    val weekStartMillis = Calendar.getInstance().apply {
      set(Calendar.YEAR, week.startDate.year)
      set(Calendar.MONTH, week.startDate.month)
      set(Calendar.DATE, week.startDate.day)
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    val diffDays = ((weekStartMillis - startMillis) / (1000 * 60 * 60 * 24)).toDouble()
    val diffStartWeek: Int =
      Calendar.getInstance().apply {
        set(Calendar.YEAR, resolvedStartDate.year)
        set(Calendar.MONTH, resolvedStartDate.month)
        set(Calendar.DATE, resolvedStartDate.day)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
      }.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY

    val total = diffDays + diffStartWeek
    return ceil(total / 7).toInt()
  }

  /**
   * Index 0 resolves to the week that contains the start date, and each later index is exactly
   * seven days further on.
   */
  fun weekAt(index: Int): Week {
    val weekDate = Calendar.getInstance().apply {
      set(Calendar.YEAR, resolvedStartDate.year)
      set(Calendar.MONTH, resolvedStartDate.month)
      set(Calendar.DATE, resolvedStartDate.day)
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      add(Calendar.DATE, index * 7)
    }.time

    return Week.weekOf(CalendarDate.fromDate(weekDate))
  }
}
