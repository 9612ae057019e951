/*
 * Shows a swipeable month calendar of work schedules, with the selected month's scheduled, present
 * and not-present day counts. View-model state flows into the private DayPayloadRepository, which
 * the calendar view reads for per-day payloads. When a page snaps into place, its month is sent
 * back to the view model as the selected month. onCreate sets up tracking and state subscriptions,
 * onViewCreated configures the calendar before its listeners, and onActivityCreated installs the
 * toolbar. Tapping a day opens a detail route with that month's loaded day states, and a failed
 * load offers a retry that reloads the selected month.
 */
package com.melvarel.agentapp.v3.component.schedule.manage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import calendar.model.CalendarDate
import calendar.model.DaySchedule
import com.melvarel.agentapp.common.schedule.calendar.SnapOnScrollListener
import app.ui.binding.AttendanceCalendarBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentDelegatingFragment
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import net.fenvinex.android.component.calendar.view.calendar.CalendarView
import net.fenvinex.android.component.calendar.view.calendar.DayPayloadProvider
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import app.mvrx.base.MvRxFragment
import shared.android.core.component.calendar.model.CalendarDay
import shared.android.core.component.calendar.view.month.MonthPage
import app.ui.widget.DebouncedClickListener

class ScheduleManageFragment : MvRxFragment(), ConnectivityView {

  private val binding by viewBinding(AttendanceCalendarBinding::bind)

  private val viewModel: ScheduleManageViewModel by fragmentViewModel()
  /**
   * Built on first use, from the guide button or the error handler, so the activity and
   * application are read only once the fragment is attached.
   */
  private val presenterLazy = lazy {
    AgentDelegatingFragment(
        this,
        DialogManager.create(activity as AppCompatActivity),
        (requireActivity().application as AgentApplication).appComponent
    )
  }

  /**
   * Shared by the calendar view, which reads day payloads from it, and by the state subscriptions,
   * which replace its data.
   */
  private val dayPayloadRepository = DayPayloadRepository()
  /**
   * Formats the header as the year, a dot, then the month number without a leading zero.
   */
  private val dateFormat = SimpleDateFormat("yyyy.M", Locale.getDefault())

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupCalendar()
    setupCalendarListeners()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupActionBar()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerEventBus()
    observeViewModel()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_schedule_manage, container, false)
  }

  /**
   * Returns the adapter position of the page the snap helper currently rests on, or null when
   * there is no layout manager or no snapped view.
   */
  private fun findSnapPosition(snapHelper: SnapHelper): Int? {
    return binding.calendarView.layoutManager?.let {
      snapHelper.findSnapView(it)?.run { it.getPosition(this) }
    }
  }

  private fun setupActionBar(): ActionBar? = (activity as AppCompatActivity).run {
    setSupportActionBar(binding.toolbar)
    return@run supportActionBar?.apply {
      setDisplayShowTitleEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayHomeAsUpEnabled(true)
      setTitle(R.string.schedule_manage_title)
    }
  }

  @SuppressLint("InflateParams")
  private fun setupCalendarListeners() {
    binding.calendarView.setOnDateClickedListener(object : MonthPage.OnDateClickedListener {
      override fun onDateClicked(date: CalendarDay) {
        // The calendar reports 1-based months; Month and CalendarDate take 0-based months.
        val monthlySchedule = dayPayloadRepository.getAsyncForMonth(date.year, date.month - 1)
        // If the month has not loaded successfully, the detail screen gets an empty map rather
        // than failing.
        val workStates: Map<CalendarDate, DaySchedule> = monthlySchedule?.dailyWorkStateMap ?: emptyMap()
        val calendarDate = CalendarDate(date.year, date.month - 1, date.day)
        val route = Route.ScheduleDetailRoute(calendarDate, workStates)
        startActivity(ActivityNavigator.createIntent(requireContext(), route))
      }
    })

    // Makes each month page settle as a whole page; the same helper gives the snapped position to
    // both the scroll listener and the arrow buttons.
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(binding.calendarView)

    binding.calendarView.addOnScrollListener(SnapOnScrollListener(
        snapHelper,
        onSnapPositionChange = { position ->
          binding.calendarView.calendarAdapter.getDate(position)?.let {
            // Adapter dates use 1-based months, so month 3 of a year becomes Month(year, 2).
            viewModel.selectMonth(Month(it.year, it.month - 1))
          }
        }
    ))

    binding.prevMonthButton.setOnClickListener(DebouncedClickListener {
      // Scrolls one page before the snapped one; nothing happens if no page is snapped.
      findSnapPosition(snapHelper)?.let { binding.calendarView.smoothScrollToPosition(it - 1) }
      true
    })

    binding.nextMonthButton.setOnClickListener(DebouncedClickListener {
      findSnapPosition(snapHelper)?.let { binding.calendarView.smoothScrollToPosition(it + 1) }
      true
    })

    binding.guideButton.setOnClickListener(DebouncedClickListener {
      // The first tap here creates the delegating fragment if it does not exist yet.
      presenterLazy.value.dialogManager.showDialog(DialogFactory.initialize(requireContext()) {
        setTitle(R.string.schedule_present_guide_title)
        setView(layoutInflater.inflate(R.layout.partial_schedule_present_guide, null, false))
        setPositiveButton(R.string.confirm)
      })
      true
    })
  }

  private fun setupCalendar() {
    binding.calendarView.setHasFixedSize(true)
    binding.calendarView.dayDrawer = ScheduleDayRenderer(requireContext(), binding.calendarView.options)
    binding.calendarView.layoutManager = CalendarView.LayoutManager(requireContext(), 0, false, 50f)
    // From here the calendar asks this repository for day payloads, so it must be set before any
    // state reaches the repository.
    binding.calendarView.setDayPayloadRepository(dayPayloadRepository)
  }

  private fun registerEventBus() {
    AppScreen.ScheduleManageScreen.trackWithFragmentLifecycle(this)
  }

  /**
   * Only the error and progress subscription's Disposable is returned; the other three are not
   * kept here.
   */
  private fun observeViewModel(): Disposable {
    // Each new map replaces the repository's data, which then calls its retry listener so the
    // calendar can refresh.
    viewModel.selectSubscribe(State::asyncMap) { asyncMap ->
      dayPayloadRepository.updateAsyncMap(asyncMap)
    }

    viewModel.selectSubscribe(State::month) { month ->
      binding.monthNameText.text = dateFormat.format(month.firstDay.date)
    }

    // Shows "-" for each count whenever the async holds no summary value.
    viewModel.selectSubscribe(State::selectedAsync) { async ->
      val schedule = async()
      binding.workingDaysText.text = schedule?.scheduledDays?.toString() ?: "-"
      binding.workingAdmittedText.text = schedule?.presentDays?.toString() ?: "-"
      binding.workingNotAdmittedText.text = schedule?.notPresentDays?.toString() ?: "-"
    }

    // Delivery mode uniqueOnly with this key keeps the same failure from being handled again when
    // the subscription resumes.
    return viewModel.selectSubscribe(State::selectedAsync, uniqueOnly("selected_error")) { async ->
      when (async) {
        is Fail -> presenterLazy.value.errorHandler.handleLoadError(async.error, binding.coordinator) {
          viewModel.reloadSelectedMonth()
        }
        else -> {}
      }
      // The loading overlay is visible only while the selected month is Loading.
      binding.partialLoadingProgress.container.visibility = if (async is Loading) View.VISIBLE else View.GONE
    }
  }

  /**
   * Turns the view model's per-month async map into the per-day payloads the calendar view asks
   * for.
   */
  private class DayPayloadRepository : DayPayloadProvider {

    /**
     * Null until the first state delivery; until then, every lookup returns null and every month
     * gets no payloads.
     */
    private var asyncMap: Map<Month, Async<MonthlyScheduleSummary>>? = null

    override var retryListener: (() -> Unit)? = null

    /**
     * The calendar passes a 1-based month, which is made 0-based before the lookup. The result is
     * keyed by day of month, and is empty when the month has no successful summary.
     */
    @SuppressLint("UseSparseArrays")
    override fun dayPayloads(year: Int, month: Int): Map<Int, Any?> {
      return hashMapOf<Int, Any?>().apply {
        getAsyncForMonth(year, month - 1)?.dailyWorkStateMap?.forEach { (day, workState) ->
          put(day.day, workState)
        }
      }
    }

    /**
     * Expects a 0-based month and returns a summary only when that month's entry is Success;
     * Loading, Fail or a missing entry gives null.
     */
    fun getAsyncForMonth(year: Int, month: Int): MonthlyScheduleSummary? {
      return (asyncMap?.get(Month(year, month)) as? Success<MonthlyScheduleSummary>)?.invoke()
    }

    /**
     * Replaces the whole map instead of merging it, then calls the retry listener if one is set.
     */
    fun updateAsyncMap(asyncMap: Map<Month, Async<MonthlyScheduleSummary>>) {
      this.asyncMap = asyncMap
      retryListener?.invoke()
    }
  }

}
