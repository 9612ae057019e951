/*
 * Lets the user pick the trend chart's period in a calendar dialog. The period given to show()
 * sets the initial range type, the checked button and the selected dates. Calendar selections
 * refresh the start and end texts, and confirming sends the range with the current select type to
 * the parent fragment. selectType mirrors the limit last set on the calendar, so the confirmed
 * range carries the unit the user last chose.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.binding.DateRangeDialogBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import calendar.listener.OnDateSelectedListener
import calendar.model.CalendarDate
import calendar.model.SelectLimit
import calendar.model.SelectedDates
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.lastmile.common.common.service.ToasterImpl

/**
 * Picks the period of the trend chart: a range of days, weeks or months ending no later than today.
 * The confirmed range goes to the parent StatisticsTrendFragment.
 */
class PeriodSelectorDialog : WindowStyledDialogFragment() {

  /**
   * Binds through requireView(), so it can be read only after onCreateView has returned a view.
   */
  private val binding by viewBinding { fragment: PeriodSelectorDialog ->
    DateRangeDialogBinding.bind(fragment.requireView())
  }
  /**
   * Given a lambda rather than a context, since the fragment has no context while its fields
   * initialize.
   */
  private val messenger: Toaster = ToasterImpl { requireContext() }

  /**
   * Year, month and day without zero padding, separated by dots; the weekday format gives the
   * locale's short weekday name.
   */
  private val dateFormat = SimpleDateFormat("yyyy.M.d", Locale.getDefault())
  private val weekdayFormat = SimpleDateFormat("EE", Locale.getDefault())

  /**
   * Starts as a day range and is replaced by setupCalendar and by each range button.
   */
  private var selectType: SelectLimit = SelectLimit.DayRange()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the theme attribute is unset the resolved id is 0, and setStyle then picks a theme
    // itself.
    setStyle(STYLE_NO_TITLE, resolveThemeResId(requireContext()))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.dialog_date_range, container, false)
  }

  /**
   * Setup runs here because the view exists by now, which the binding needs.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // show() always supplies the period; without it the cast throws.
    val period = requireNotNull(arguments).getSerializable("period") as Period
    setupCalendar(period)
  }

  private fun setupCalendar(period: Period) {
    // This when has no else, so a new Period subtype will not compile here until it is mapped.
    selectType = when (period) {
      is Period.Day -> SelectLimit.DayRange()
      is Period.Week -> SelectLimit.WeekRange()
      is Period.Month -> SelectLimit.MonthRange()
    }
    // Exactly one range button starts checked, matching selectType.
    binding.dayRangeButton.isChecked = period is Period.Day
    binding.weekRangeButton.isChecked = period is Period.Week
    binding.monthRangeButton.isChecked = period is Period.Month

    binding.calendarView.apply {
      // Days after today are out of range.
      setEndDate(CalendarDate.fromDate(Date()))
      setSelectType(selectType)
      // Shows the incoming period as the initial selection.
      setSelectedDates(SelectedDates(CalendarDate.fromDate(period.startDate), CalendarDate.fromDate(period.endDate)))
      setOnDateSelectedListener(object : OnDateSelectedListener {
        // Range and single-date callbacks only refresh the texts; confirmSelection reads the range
        // back from the calendar.
        override fun onRangeSelected(start: CalendarDate, end: CalendarDate, selectType: SelectLimit, rangeDayCount: Int) {
          updateDates(start.date, end.date)
        }

        override fun onDateSelected(start: CalendarDate?, end: CalendarDate?, selectType: SelectLimit) {
          updateDates(start?.date, end?.date)
        }
      })
    }

    // changeSelectType does not refresh the date texts; they change only on the next selection
    // callback.
    binding.dayRangeButton.setOnClickListener { changeSelectType(SelectLimit.DayRange()) }
    binding.weekRangeButton.setOnClickListener { changeSelectType(SelectLimit.WeekRange()) }
    binding.monthRangeButton.setOnClickListener { changeSelectType(SelectLimit.MonthRange()) }
    binding.todayButton.setOnClickListener { binding.calendarView.scrollToToday() }
    binding.negativeButton.setOnClickListener { dismiss() }
    binding.positiveButton.setOnClickListener { confirmSelection() }

    // Fills the texts before any selection callback arrives.
    updateDates(period.startDate, period.endDate)
  }

  private fun changeSelectType(limit: SelectLimit) {
    selectType = limit
    binding.calendarView.setSelectType(limit)
  }

  private fun updateDates(start: Date?, end: Date?) {
    // An unset date shows "-".
    binding.startDateText.text = start?.let(dateFormat::format) ?: "-"
    // A missing date leaves the weekday line empty.
    binding.startDateSubText.text = start?.let(weekdayFormat::format).orEmpty()
    binding.endDateText.text = end?.let(dateFormat::format) ?: "-"
    binding.endDateSubText.text = end?.let(weekdayFormat::format).orEmpty()
  }

  /**
   * A single picked unit counts as both ends. With nothing selected the dialog stays open.
   */
  private fun confirmSelection() {
    val start = binding.calendarView.selectedDates.start
    if (start == null) {
      messenger.show(R.string.statistics_date_period_selector_must_select_date)
      return
    }
    // Example: a single picked day with no end is sent as both start and end.
    val end = binding.calendarView.selectedDates.end ?: start
    (parentFragment as? StatisticsTrendFragment)?.onPeriodSelected(start.date, end.date, selectType)
    dismiss()
  }

  companion object {

    private fun resolveThemeResId(context: Context): Int {
      val outValue = TypedValue()
      // With resolveRefs true, a reference resolves to the style it points at; an unset attribute
      // leaves resourceId at its default of 0.
      context.theme.resolveAttribute(R.attr.vroongDatePeriodSelectorTheme, outValue, true)
      return outValue.resourceId
    }

    fun show(parentFragmentManager: FragmentManager, period: Period) {
      // A dialog already shown under this tag blocks a second one, for example after a double tap.
      if (parentFragmentManager.findFragmentByTag("PeriodSelectorDialog") != null) {
        return
      }
      val transaction = parentFragmentManager.beginTransaction()
      // Shown through a transaction that has a back stack entry, so Back pops it.
      transaction.addToBackStack(null)
      PeriodSelectorDialog().apply {
        // The period travels as a Serializable under the same key that onActivityCreated reads.
        arguments = bundleOf("period" to period)
      }.show(transaction, "PeriodSelectorDialog")
    }
  }
}
