/*
 * Checks the schedule screen against the stub server's schedule for the logged-in agent. This
 * month's expected counts are computed from server state and compared with the screen's text
 * views. A planned day's calendar cell is then tapped by computing touch coordinates from the page
 * layout, and the detail must show that day's date and hours. The default time zone is Seoul
 * during each test, because month grouping and formatting depend on it.
 */
package app.info

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.start.AppTest
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.fenvinex.android.component.calendar.view.calendar.CalendarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import stub.server.WorkDays

/** The work schedule from the menu: the month calendar shows the agent's schedule at the server; a day opens its week. */
@Config(qualifiers = "h2000dp") // a tall phone: the detail shows the whole week
class ScheduleTest : AppTest() {
    private val zone = TimeZone.getDefault()

    /** The agent's phone is in Korea, as the server's days are. */
    @Before fun phoneInKorea() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun monthCalendarAndDayDetail() {
        // The menu entry shows only with this server experiment value, so it is set before login
        // fetches it.
        server.state.content.experiments["agent_scheduling_menu_visibility"] = "show"
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(R.id.scheduleButton)!!.performClick()
        val manage = open(next())
        // The month's counts: days scheduled to work, and days judged present and absent, as the server holds them.
        val today = WorkDays.today()
        val month = server.state.schedule.schedulesOf(agent().id).filterKeys { it.month == today.month }
        val scheduled = month.values.count { it.onDuty }
        waitFor { manage.findViewById<TextView>(R.id.workingDaysText)!!.text == scheduled.toString() }
        show(manage)
        // Present days are the distinct days on which recorded work hours started, so a day with
        // two entries counts once.
        val worked = server.state.schedule.workHoursOf(agent().id).map { WorkDays.dayOf(it.startedAt) }.distinct()
        assertEquals(worked.count { it.month == today.month }.toString(),
            manage.findViewById<TextView>(R.id.workingAdmittedText)!!.text.toString())
        // The agent taps a working day of this month on the calendar; its week opens with the day's planned hours.
        val day = month.filterValues { it.onDuty && it.finalIntervals == null }.keys.first()
        tapDay(manage.findViewById(R.id.calendarView)!!, day)
        val detail = open(next())
        val time = SimpleDateFormat("a hh:mm", Locale.getDefault())
        val hours = month.getValue(day).originalIntervals.single().let { time.format(it.from) + " - " + time.format(it.to) }
        val date = SimpleDateFormat("M.d EE", Locale.getDefault()).format(WorkDays.start(day))
        waitFor { texts(detail.window.decorView).containsAll(listOf(date, hours)) }
        assertTrue(show(detail).contains(detail.getString(R.string.schedule_detail_working_day)))
    }

    private fun tapDay(calendar: CalendarView, day: LocalDate) {
        val page = calendar.getChildAt(0)
        val dp = calendar.resources.displayMetrics.density // the page: a 32dp weekday row, then 48dp week rows
        val first = Calendar.getInstance().apply { clear(); set(day.year, day.monthValue - 1, 1) }
        // Position in the month grid, counted from the Sunday column. If the 1st is a Wednesday
        // (DAY_OF_WEEK 4), day 10 gets 4 − 1 + 10 − 1 = 12, which is row 1, column 5.
        val index = first[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY + day.dayOfMonth - 1
        // Integer division: leftover pixels of the inner width are dropped, so the cells start
        // right at the left padding.
        val cell = (page.width - page.paddingLeft - page.paddingRight) / 7
        val x = page.paddingLeft + (index % 7) * cell + cell / 2f
        // Aims at the vertical middle of the week row. With density 2, index 12 gives y = top
        // padding + 64 + 1.5 × 96 = top padding + 208.
        val y = page.paddingTop + 32 * dp + (index / 7 + 0.5f) * 48 * dp
        val time = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
