/*
 * Shows a calendar in a dialog, keeps the picked start and end in fields, and writes them out as
 * text. On confirm it hands the range to a Listener. The setters only store values; onCreate runs
 * when the dialog is first shown and reads them once into the calendar, so the setters must be
 * called before show. Calendar callbacks and the initial range all go through updateDates, and
 * confirm checks the day limit before dismissing.
 */
package shared.mobile.android.ui.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import app.ui.binding.DateRangeDialogBinding
import calendar.listener.OnDateSelectedListener
import calendar.model.CalendarDate
import calendar.model.SelectLimit
import calendar.model.SelectedDates
import com.melvarel.agentapp.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Calendar dialog for picking a start and an end date. Confirming a range longer than the day
 * limit reports it to the listener and keeps the dialog open.
 */
class DateRangeDialog(context: Context) : Dialog(context) {

    interface Listener {
        fun onSelected(startDate: Date, endDate: Date)

        fun onMaxDurationExceeded(startDate: Date, endDate: Date, maxDuration: Int)
    }

    companion object {
        /**
         * The block configures the dialog before it is shown.
         */
        fun create(context: Context, block: DateRangeDialog.() -> Unit): DateRangeDialog =
            DateRangeDialog(context).apply(block)
    }

    /**
     * Set in onCreate; updateDates reads it, and updateDates is only reached from onCreate and the
     * listeners it installs.
     */
    private lateinit var binding: DateRangeDialogBinding

    /**
     * Day and month are written without leading zeros, so 5 March 2020 shows as 2020.3.5;
     * weekdayFormat gives the short day name.
     */
    private val dateFormat = SimpleDateFormat("yyyy.M.d", Locale.getDefault())
    private val weekdayFormat = SimpleDateFormat("EE", Locale.getDefault())

    private var listener: Listener? = null
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * NoLimit unless set. The day button restores this limit, and confirm reads only this one.
     */
    private var selectLimit: SelectLimit = SelectLimit.NoLimit
    /**
     * Read once in onCreate as the last day that can be picked; it defaults to the time the dialog
     * was built.
     */
    private var defaultDate: Date = Date()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The range selected when the dialog opens.
     */
    fun setRange(startDate: Date, endDate: Date) {
        this.startDate = startDate
        this.endDate = endDate
    }

    /**
     * A DayRange limit caps the number of days, both ends included.
     */
    fun setSelectLimit(selectLimit: SelectLimit) {
        this.selectLimit = selectLimit
    }

    /**
     * Today for the calendar: later days can't be picked.
     */
    fun setDefaultDate(date: Date) {
        defaultDate = date
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.dialog_date_range, null)
        setContentView(view)
        binding = DateRangeDialogBinding.bind(view)

        binding.calendarView.apply {
            setEndDate(CalendarDate.fromDate(defaultDate))
            setSelectType(selectLimit)
            // Either end may be null, which gives an empty or one-ended selection.
            setSelectedDates(SelectedDates(startDate?.let { CalendarDate.fromDate(it) }, endDate?.let { CalendarDate.fromDate(it) }))
            setOnDateSelectedListener(object : OnDateSelectedListener {
                override fun onRangeSelected(
                    start: CalendarDate,
                    end: CalendarDate,
                    selectType: SelectLimit,
                    rangeDayCount: Int
                ) {
                    // Both callbacks store the calendar's dates and refresh the texts; a cleared
                    // selection arrives as nulls.
                    updateDates(start.date, end.date)
                }

                override fun onDateSelected(start: CalendarDate?, end: CalendarDate?, selectType: SelectLimit) {
                    updateDates(start?.date, end?.date)
                }
            })
        }
        // Day selection is the starting mode. The week and month buttons swap in their own range
        // types, which confirm doesn't check.
        binding.dayRangeButton.isChecked = true
        binding.dayRangeButton.setOnClickListener { binding.calendarView.setSelectType(selectLimit) }
        binding.weekRangeButton.setOnClickListener { binding.calendarView.setSelectType(SelectLimit.WeekRange()) }
        binding.monthRangeButton.setOnClickListener { binding.calendarView.setSelectType(SelectLimit.MonthRange()) }
        binding.todayButton.setOnClickListener { binding.calendarView.scrollToToday() }
        binding.negativeButton.setOnClickListener { dismiss() }
        binding.positiveButton.setOnClickListener { confirm() }
        // Shows the range from setRange, or dashes when none was set.
        updateDates(startDate, endDate)
    }

    private fun updateDates(start: Date?, end: Date?) {
        startDate = start
        endDate = end
        // An unset end shows "-"; a single picked day counts as both ends on confirm.
        binding.startDateText.text = start?.let(dateFormat::format) ?: "-"
        binding.startDateSubText.text = start?.let(weekdayFormat::format).orEmpty()
        binding.endDateText.text = end?.let(dateFormat::format) ?: "-"
        binding.endDateSubText.text = end?.let(weekdayFormat::format).orEmpty()
    }

    private fun confirm() {
        // With nothing picked, confirm does nothing and the dialog stays open.
        val start = startDate ?: return
        val end = endDate ?: start
        val maxDuration = (selectLimit as? SelectLimit.DayRange)?.selectLimitDay
        // With a DayRange of 7, 1 to 7 March counts 7 days and passes. 1 to 8 March counts 8 days
        // and is reported instead, and the dialog stays open.
        if (maxDuration != null && dayCount(start, end) > maxDuration) {
            listener?.onMaxDurationExceeded(start, end, maxDuration)
            return
        }
        // Without a listener the range is dropped, but the dialog still closes.
        listener?.onSelected(start, end)
        dismiss()
    }

    // Calendar days from start to end, both included
    private fun dayCount(start: Date, end: Date): Long =
        TimeUnit.MILLISECONDS.toDays(end.time - start.time) + 1
}
