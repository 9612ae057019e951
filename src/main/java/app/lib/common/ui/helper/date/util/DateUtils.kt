/*
 * Clamps a date to the bounds of its day in the default time zone, for inclusive day ranges.
 */
package app.lib.common.ui.helper.date.util

import java.util.Calendar
import java.util.Date

object DateUtils {
    /**
     * 00:00:00.000 of the date's day in the default time zone.
     */
    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        // Setting time first keeps the date's year, month and day, while the fields below reset
        // the clock.
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * 23:59:59.999 of the date's day in the default time zone.
     */
    fun endOfDay(date: Date): Date = Calendar.getInstance().apply {
        // Together with startOfDay this gives an inclusive range covering the whole calendar day,
        // up to its last millisecond.
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.time
}
