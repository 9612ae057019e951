/*
 * Checks the earnings and statistics screens against one delivered order, which the stub server
 * dates two days back. Each test opens its screen from the menu and waits for the empty state,
 * then widens the range. Earnings switch to the week; statistics pick the delivery's day in a
 * calendar dialog by synthetic touches and then read the seven-day trend chart. Seoul time is set
 * first so that day boundaries match the server's.
 */
package app.management

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.start.AppTest
import calendar.day.MonthView
import com.github.mikephil.charting.charts.BarChart
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Earnings and activity statistics of the agent's delivered orders (one delivered two days ago in the stub's data). */
@Config(qualifiers = "h1600dp")
class ManagementTest : AppTest() {
    /** The phone keeps Korean time, as the agents' phones do. */
    @Before
    fun koreanTime() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))

    /**
     * Every test logs in afresh and opens one menu entry, returning the activity that the entry
     * starts.
     */
    private fun fromMenu(button: Int): Activity {
        val main = login(user, "pass1234!")
        openMenu(main)
        main.findViewById<View>(button).performClick()
        return open(next())
    }

    @Test
    fun earnings() {
        val screen = fromMenu(R.id.managementAccountingButton)
        // The default range leaves out the delivery, so the count starts at zero.
        waitFor { show(screen).contains("0건") }
        screen.findViewById<View>(R.id.weekButton).performClick()
        // 3,800 won of fees, 3.3% of it withheld.
        waitFor { show(screen).containsAll(listOf("1건", "3,800원", "125원")) }
    }

    @Test
    fun dailyAndTrend() {
        val screen = fromMenu(R.id.managementStatisticsButton)
        val delivered = screen.findViewById<TextView>(R.id.deliveredOrderCountText)
        waitFor { delivered.text.toString() == "0건" }
        // The agent picks the day of the delivery in the date selector.
        screen.findViewById<View>(R.id.inquiryDateButton).performClick()
        // Idling lets the date dialog appear before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -2) }.time
        val label = SimpleDateFormat("yyyy.M.d (EE)", Locale.getDefault()).format(day)
        val dialog = ShadowDialog.getLatestDialog()
        // The label tells whether a tap hit the right cell. Each month view is probed at the day's
        // column from its bottom edge upward in 8-pixel steps, stopping at the first tap that
        // makes the label show the day. If no month matches, `first` throws and the test fails.
        val labelText = dialog.findViewById<TextView>(R.id.dateLabelText)
        // DAY_OF_WEEK starts with Sunday = 1, so subtracting 1 gives a zero-based column with
        // Sunday leftmost; a Tuesday (3) is column 2.
        val column = Calendar.getInstance().apply { time = day }.get(Calendar.DAY_OF_WEEK) - 1
        // A tap on the day's cell of its month (the column of its weekday; rows tried from the bottom).
        months(dialog.findViewById(R.id.calendarView)).first { month ->
            val x = month.width / 7f * (column + 0.5f)
            (month.height - 1 downTo 0 step 8).any { y -> tap(month, x, y.toFloat()); labelText.text == label }
        }
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        waitFor { delivered.text.toString() == "1건" }
        // The trend of the last seven days counts it too, in its total and its chart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.tabTrendButton).performClick()
        waitFor { show(screen).contains("총 1건") }
        // One bar a day from six days ago to today; the delivery's day is the fifth.
        val bars = screen.findViewById<BarChart>(R.id.totalDeliveredOrderCountChart).data.dataSets.single().values.map { it.y }
        // Six days ago through today gives seven bars; two days ago is index 4, the fifth value.
        assertEquals(listOf(0f, 0f, 0f, 0f, 1f, 0f, 0f), bars)
    }

    /**
     * Depth-first walk that collects every MonthView under the given view, in child order.
     */
    private fun months(v: View): List<MonthView> = when (v) {
        is MonthView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { months(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(v: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }
}
