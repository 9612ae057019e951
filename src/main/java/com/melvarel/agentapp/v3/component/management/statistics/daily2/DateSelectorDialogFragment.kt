/*
 * Shows a one-day calendar dialog that starts on the date passed to show, caps choices at today
 * and marks days with activity, fetched a year at a time from the activity service. The calendar
 * reports picks to a listener that updates the date label. Confirming hands the chosen start date
 * to a parent StatisticsDailyFragment. Pending fetches share one disposable set that is released
 * in onDestroy.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import calendar.listener.OnDateSelectedListener
import calendar.listener.OnOutOfRangeDateSelectedListener
import calendar.listener.OnTodayVisibleListener
import calendar.model.CalendarDate
import calendar.model.SelectLimit
import calendar.model.SelectedDates
import com.melvarel.agentapp.R
import app.ui.binding.CalendarDialogBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AppComponent
import com.melvarel.agentapp.v3.base.WindowStyledDialogFragment
import com.melvarel.agentapp.v3.common.service.ActivityApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.fenvinex.android.component.calendar.view.calendar.DotDecorator
import net.fenvinex.android.component.calendar.view.calendar.MonthDataSource
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.lastmile.common.common.service.ToasterImpl
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsReq
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSelectorDialogFragment : WindowStyledDialogFragment() {

  /**
   * Binds to the already-inflated view, so binding is only usable between onCreateView and view
   * destruction.
   */
  private val binding by viewBinding { fragment: DateSelectorDialogFragment ->
    CalendarDialogBinding.bind(fragment.requireView())
  }
  /**
   * The context is supplied lazily, so toasts resolve it at show time rather than at construction.
   */
  private val messenger: Toaster = ToasterImpl { requireContext() }

  /**
   * Day-of-month and month have no zero padding, and the weekday name follows the device locale.
   */
  private val dateFormat = SimpleDateFormat("yyyy.M.d (EE)", Locale.getDefault())

  private val disposables = CompositeDisposable()

  private val appComponent: AppComponent
    get() = (requireActivity().application as AgentApplication).appComponent

  private val statisticsService: ActivityApi
    get() = appComponent.activityApi()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val themeResourceId = resolveThemeResId(requireContext())
    setStyle(STYLE_NO_TITLE, themeResourceId)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.dialog_statistics_daily_date_selector, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Throws if the fragment was not created through show, which is what puts this Date into the
    // arguments.
    val selectedDate = requireNotNull(arguments).getSerializable("selected_date") as Date
    setupCalendar(selectedDate)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancels any in-flight year fetch so its callbacks do not reach the calendar after the
    // fragment is gone.
    disposables.dispose()
  }

  private val onDateSelectedListener = object : OnDateSelectedListener {
    override fun onRangeSelected(
      start: CalendarDate,
      end: CalendarDate,
      selectType: SelectLimit,
      rangeDayCount: Int
    ) {
    }

    // With a single-day selection only start matters; a null start clears the label to a dash.
    override fun onDateSelected(start: CalendarDate?, end: CalendarDate?, selectType: SelectLimit) {
      val date = start?.date
      updateDateLabel(date)
    }
  }

  private val onOutOfRangeListener = object : OnOutOfRangeDateSelectedListener {
    override fun onAfterEndDateSelected(endDate: CalendarDate, selectedDate: CalendarDate) {
      // Reached when a day later than the end date set in setupCalendar is tapped.
      messenger.show(R.string.statistics_date_period_selector_cannot_select_dates_after_today)
    }

    override fun onBeforeStartDateSelected(startDate: CalendarDate, selectedDate: CalendarDate) {
    }
  }

  private fun setupCalendar(selectedDate: Date) {
    val selected = CalendarDate.fromDate(selectedDate)

    binding.calendarView.apply {
      // Today becomes the last selectable day, so future taps go to onOutOfRangeListener instead
      // of selecting.
      this.setEndDate(CalendarDate.fromDate(Date()))
      setOnDateSelectedListener(onDateSelectedListener)
      setOnOutOfRangeDateSelectedListener(onOutOfRangeListener)
      setSelectType(SelectLimit.NoLimit)
      // Start and end are the same day, marking a single selected date.
      setSelectedDates(SelectedDates(selected, selected))

      val dotRadius = this@DateSelectorDialogFragment.resources.getDimensionPixelSize(R.dimen.statistics_calendar_dot_radius)
      setDayDrawer(DotDecorator(requireContext(), options, dotRadius))

      // Loads the days with activity for the whole year, to be drawn as filled dots
      setDayPayloadRepository(object : MonthDataSource() {
        override fun fetchMonth(
          year: Int,
          onSuccess: (Map<Int, Map<Int, Any?>>) -> Unit,
          onFailure: (Throwable) -> Unit
        ) {
          // For year Y the request covers Jan 1 of Y up to Jan 1 of Y+1, one full year.
          val from = getYearStartDate(year)
          val to = getYearStartDate(year + 1)
          // The result is moved to the main thread before the consumers run, since they feed the
          // calendar view.
          disposables.add(statisticsService.findActiveYmds(FindActiveYmdsReq(from, to))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
              ActiveYmdsConsumer(onSuccess),
              ErrorConsumer(onFailure))
          )
        }
      })

      setOnTodayVisibleListener(object : OnTodayVisibleListener {
        override fun onTodayVisibleChanged(isVisible: Boolean) {
          // INVISIBLE keeps the button's layout space, so the dialog does not shift as today
          // scrolls in and out.
          binding.todayButton.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
        }
      })
    }

    // Sets the label once up front, because the listener only fires on later user selections.
    updateDateLabel(selectedDate)

    binding.positiveButton.setOnClickListener {
      confirmSelection()
    }

    binding.negativeButton.setOnClickListener {
      dismiss()
    }

    binding.todayButton.setOnClickListener {
      binding.calendarView.scrollToToday()
    }
  }

  private fun confirmSelection() {
    // Reads the calendar's current selection rather than the label, so it matches what the user
    // last tapped.
    val selectedDate = binding.calendarView.selectedDates.start
    if (selectedDate != null) {
      val target = parentFragment
      // Any other parent gets no callback, but the dialog still closes.
      if (target is StatisticsDailyFragment) {
        target.selectDate(selectedDate.date)
      }
      dismiss()
    } else {
      // With nothing selected the dialog stays open and only the message is shown.
      messenger.show(R.string.statistics_date_period_selector_must_select_date)
    }
  }

  private fun updateDateLabel(date: Date?) {
    binding.dateLabelText.text = if (date != null) dateFormat.format(date) else "-"
  }

  private fun getYearStartDate(year: Int): Date {
    return Calendar.getInstance().apply {
      // clear() zeroes every field including time, so the result is exactly midnight; month 0 is
      // January.
      clear()
      set(year, 0, 1)
    }.time
  }

  companion object {

    private fun resolveThemeResId(context: Context): Int {
      val outValue = TypedValue()
      // resolveAttribute follows references (the true flag) so resourceId holds the theme style
      // itself.
      context.theme.resolveAttribute(R.attr.vroongDatePeriodSelectorTheme, outValue, true)
      return outValue.resourceId
    }

    fun show(fragmentManager: FragmentManager, selectedDate: Date) {
      // A dialog already present under this tag blocks a second one from being stacked.
      if (fragmentManager.findFragmentByTag("DateSelectorDialog") != null) {
        return
      }
      val transaction = fragmentManager.beginTransaction()
      // Putting the dialog on the back stack lets the back button pop it like other fragment
      // transactions.
      transaction.addToBackStack(null)
      DateSelectorDialogFragment().apply {
        arguments = bundleOf(
          "selected_date" to selectedDate
        )
      }.show(transaction, "DateSelectorDialog")
    }
  }
}
