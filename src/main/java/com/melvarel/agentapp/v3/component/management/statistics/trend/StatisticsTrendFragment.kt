/*
 * Shows trend statistics for a chosen day, week or month period as period labels, summary texts,
 * ten bar charts and per-metric guide dialogs, driven by the state of a MvRx view model. onCreate
 * subscribes to that state and, on a fresh view model, selects the period from the fragment
 * arguments. onPeriodSelected turns a picker selection into a Period, hands it to the view model
 * and sends an analytics event. State changes flow into three callbacks: period labels, load
 * status (content, error and progress), and rendering of texts and charts once data exists. Charts
 * get their fixed style in onViewCreated; bindBarChart later fills them and reuses their data set
 * on each refresh.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.melvarel.agentapp.R
import app.ui.binding.StatsDashboardBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.ActivityPeriodChartEvent
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import io.reactivex.disposables.Disposable
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import app.mvrx.base.MvRxFragment
import calendar.model.SelectLimit
import app.ui.widget.DebouncedClickListener
import app.model.WeekInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class StatisticsTrendFragment : MvRxFragment() {

    @Inject lateinit var viewModelFactory: StatisticsTrendViewModel.StatisticsTrendViewModelFactory

    @Inject lateinit var progressDialogManager: ProgressDialogManager
    @Inject lateinit var dialogManager: DialogManager
    @Inject lateinit var fallbackErrorHandler: ErrorHandler

    /**
     * Binds to requireView(), so it can only be read while the fragment has a view; the state
     * callbacks registered in onCreate read it each time they run.
     */
    private val binding by viewBinding { fragment: StatisticsTrendFragment ->
        StatsDashboardBinding.bind(fragment.requireView())
    }
    /**
     * The period from these arguments is selected only on the first load; see onCreate.
     */
    private val args by args<StatisticsTrendArgs>()

    private val viewModel: StatisticsTrendViewModel by fragmentViewModel(
        viewModelClass = StatisticsTrendViewModel::class
    )

    /**
     * Lazy because getString needs the fragment attached; built on first use in formatPeriodDate
     * with the device's default locale.
     */
    private val dayFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            getString(R.string.statistics_trend_day_format),
            Locale.getDefault()
        )
    }

    private val monthFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            getString(R.string.statistics_trend_month_format),
            Locale.getDefault()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate binds to this inflated layout, so its root must match what
        // StatsDashboardBinding expects.
        return inflater.inflate(R.layout.fragment_statistics_trend, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTracking()
        // Subscriptions are registered here, before any view exists; their callbacks touch the
        // binding only when state is delivered.
        subscribeToViewModel()
        // Asks the view model for the period from the arguments only while it has loaded nothing:
        // a view model kept across a recreation keeps the selected period.
        if (withState(viewModel) { it.dataAsync is Uninitialized }) {
            viewModel.selectPeriod(args.period)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only fixed styling happens here; bindBarChart adds data later, so this must run before
        // the first render reaches a chart.
        setupChart(binding.totalActiveDatesChart)
        setupChart(binding.totalDeliveredOrderCountChart)
        setupChart(binding.totalPickupOverdueOrderCountChart)
        setupChart(binding.avgAssignedToPickupMinutesChart)
        setupChart(binding.avgPickupToDeliveredMinutesChart)
        setupChart(binding.avgOriginToDestDistanceChart)
        setupChart(binding.totalOriginToDestDistanceChart)
        setupChart(binding.totalPickupRequestFulfilledCountChart)
        setupChart(binding.totalPickupTimeFulfilledCountChart)
        setupChart(binding.totalDeliveredTimeFulfilledCountChart)

        // Each guide button opens the guide dialog for its metric and sends the matching analytics
        // event.
        bindGuideButton(binding.totalActiveDatesGuide, TrendMetric.ACTIVE_DATES)
        bindGuideButton(binding.totalDeliveredOrderCountGuide, TrendMetric.DELIVERED_ORDER_COUNT)
        bindGuideButton(
            binding.totalPickupOverdueOrderCountGuide,
            TrendMetric.PICKUP_OVERDUE_ORDER_COUNT
        )
        bindGuideButton(
            binding.avgAssignedToPickupMinutesGuide,
            TrendMetric.AVERAGE_ASSIGNED_TO_PICKUP_MINUTES
        )
        bindGuideButton(
            binding.avgPickupToDeliveredMinutesGuide,
            TrendMetric.AVERAGE_PICKUP_TO_DELIVERED_MINUTES
        )
        bindGuideButton(
            binding.avgOriginToDestDistanceGuide,
            TrendMetric.AVERAGE_ORIGIN_TO_DEST_DISTANCE
        )
        bindGuideButton(
            binding.totalOriginToDestDistanceGuide,
            TrendMetric.TOTAL_ORIGIN_TO_DEST_DISTANCE
        )
        bindGuideButton(
            binding.totalPickupRequestFulfilledCountGuide,
            TrendMetric.TOTAL_PICKUP_REQUEST_FULFILLED_COUNT
        )
        bindGuideButton(
            binding.totalPickupTimeFulfilledCountGuide,
            TrendMetric.TOTAL_PICKUP_TIME_FULFILLED_COUNT
        )
        bindGuideButton(
            binding.totalDeliveredTimeFulfilledCountGuide,
            TrendMetric.TOTAL_DELIVERED_TIME_FULFILLED_COUNT
        )
    }

    // region period related
    fun onPeriodSelected(startDate: Date, endDate: Date, selectType: SelectLimit) {
        // Only the three range types map to a Period; any other SelectLimit throws, so a caller
        // must offer only day, week or month ranges.
        val period = when (selectType) {
            is SelectLimit.DayRange -> Period.Day(startDate, endDate)
            is SelectLimit.WeekRange -> Period.Week(startDate, endDate)
            is SelectLimit.MonthRange -> Period.Month(startDate, endDate)
            else -> throw IllegalArgumentException("wrong select type : $selectType")
        }
        // Updating the period in the view model makes the period and render subscriptions below
        // run again.
        viewModel.selectPeriod(period)

        // The first when has already thrown for other types, so this else is never reached; it
        // exists only because the when yields a nullable event.
        when (selectType) {
            is SelectLimit.DayRange -> ActivityPeriodChartEvent.DailyUnitEvent
            is SelectLimit.WeekRange -> ActivityPeriodChartEvent.WeeklyUnitEvent
            is SelectLimit.MonthRange -> ActivityPeriodChartEvent.MonthlyUnitEvent
            else -> null
        }?.send()
    }

    private fun showPeriodPicker(period: Period) {
        // Hosted in childFragmentManager and given the current period, which the period
        // subscription captures when it rebinds the picker button.
        PeriodSelectorDialog.show(parentFragmentManager = childFragmentManager, period = period)
    }

    /**
     * Null dates show "-". Weeks are labelled as year, month and week number of a Monday-based
     * week; days and months use the lazy formats.
     */
    private fun formatPeriodDate(period: Period, date: Date?): String {
        if (date == null) return "-"

        return if (period is Period.Week) {
            // Moves the date back to the Monday of its week. DAY_OF_WEEK runs from Sunday = 1 to
            // Saturday = 7, so Wednesday (4) moves 2 − 4 = −2 days, and Sunday moves −6 days.
            val weekCalendar = Calendar.getInstance().apply {
                time = date
                val weekIndex = get(Calendar.DAY_OF_WEEK)
                add(
                    Calendar.DAY_OF_MONTH,
                    when (weekIndex) {
                        Calendar.SUNDAY -> -6
                        else -> Calendar.MONDAY - weekIndex
                    }
                )
            }
            // Holds the first day of the Monday's month; its weekday decides the week-number shift
            // below.
            val weekInfoCalendar = Calendar.getInstance().apply {
                time = weekCalendar.time
                set(Calendar.DAY_OF_MONTH, 1)
            }
            // Counts the days of the month that follow the Monday. For a Monday on the 29th of a
            // 31-day month this is 2, so only 29–31 fall in this month and the other four days
            // fall in the next.
            val daysRemaining = weekCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - weekCalendar.get(Calendar.DAY_OF_MONTH)
            // a week with few days left in this month counts for the next month
            val weekOfMonth = if (daysRemaining < 3) {
                // Jumps to the 1st of the next month so that month and its week number label the
                // week, e.g. Monday December 30 becomes January 1 of the next year. WEEK_OF_MONTH
                // follows the default Calendar's first-day-of-week and minimal-days settings.
                weekCalendar.add(Calendar.DAY_OF_MONTH, daysRemaining + 1)
                weekCalendar.get(Calendar.WEEK_OF_MONTH)
            } else {
                val monthFirstDayIndex = weekInfoCalendar.get(Calendar.DAY_OF_WEEK)
                // When the month starts on a Friday or Saturday, the week number from the calendar
                // is lowered by one, so the short first week is not counted in this month.
                if (monthFirstDayIndex == Calendar.FRIDAY || monthFirstDayIndex == Calendar.SATURDAY) {
                    weekCalendar.get(Calendar.WEEK_OF_MONTH) - 1
                } else {
                    weekCalendar.get(Calendar.WEEK_OF_MONTH)
                }
            }

            // MONTH is zero-based, hence + 1. Year and month come from weekCalendar after any
            // jump, so they name the month the week was assigned to.
            val week = WeekInfo(
                weekCalendar.get(Calendar.YEAR),
                weekCalendar.get(Calendar.MONTH) + 1,
                weekOfMonth
            )
            getString(R.string.statistics_trend_week_format, week.year, week.month, week.weekNumber)
        } else {
            (if (period is Period.Day) dayFormat else monthFormat).format(date)
        }
    }
    // endregion

    // region chart related
    private fun bindBarChart(
        chart: BarChart,
        entries: List<BarEntry>,
        period: Period,
        maxMeasure: Int? = null,
        isDistance: Boolean = false
    ) {
        // Once a chart holds a data set, only its values are swapped, and both the data and the
        // chart are notified so bounds and rendering are recalculated. The value formatter and its
        // cap stay those set on the first bind.
        val barData = if (chart.data != null && chart.data.dataSetCount > 0) {
            val set = chart.data.getDataSetByIndex(0) as BarDataSet
            set.values = entries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.data
        } else {
            // First bind: a single unlabelled set in the theme accent color, with icons and tap
            // highlighting off.
            val set = BarDataSet(entries, null).apply {
                setDrawIcons(false)
                color = requireContext().resolveColorAttribute(R.attr.vroongAccent)
                setHighlightEnabled(false)
            }

            // Value labels use a 14f size and the primary content color; TrendValueFormatter
            // receives the chart's cap and, for distance charts, decimals with the kilometer
            // format.
            BarData(listOf(set)).apply {
                setValueTextSize(14f)
                setValueTextColor(
                    requireContext().resolveColorAttribute(R.attr.vroongContentPrimary)
                )
                setValueFormatter(
                    TrendValueFormatter(
                        maxValue = maxMeasure,
                        useDecimals = isDistance,
                        decimalFormat = getString(R.string.kilometer_format)
                    )
                )
            }.also { chart.data = it }
        }

        // A lone bar gets width 0.3 instead of 0.9, in x-axis units where bars sit one unit apart
        // (granularity 1).
        barData.barWidth = if (entries.size == 1) 0.3f else 0.9f
        // Sets how many bars fill the visible width: 5 for weeks, 4 for days and months.
        val entryCountPerPeriod: Int = when (period) {
            is Period.Week -> 5
            is Period.Day, is Period.Month -> 4
        }
        chart.apply {
            // fitScreen clears the previous zoom first, so repeated binds do not multiply the
            // scale. For example, 12 monthly entries give zoom 12 / 4 = 3 and show 4 bars at a
            // time.
            fitScreen()
            zoom(entries.size / entryCountPerPeriod.toFloat(), 1f, 0f, 0f)

            // configure x-axis
            xAxis.apply {
                // Rebuilt on every bind because the axis labels depend on both the current entries
                // and the period.
                valueFormatter = TrendAxisFormatter(requireContext(), entries, period)
            }
        }
    }

    /**
     * Applies fixed styling once per chart: no pinch or double-tap zoom, no description, grid,
     * legend or y-axis labels, and x-axis labels below the bars.
     */
    private fun setupChart(chart: BarChart) {
        val primaryTextColor =
            requireContext().resolveColorAttribute(R.attr.vroongContentPrimary)
        val dividerPrimaryColor =
            requireContext().resolveColorAttribute(R.attr.vroongDividerPrimary)

        chart.apply {
            setScaleEnabled(false)
            setDoubleTapToZoomEnabled(false)
            description.isEnabled = false
            setMinOffset(0f)
            // Extra offsets are left, top, right, bottom: 26 above the plot and 20 below it,
            // around the bars and the x-axis labels.
            setExtraOffsets(0f, 26f, 0f, 20f)

            // configure x-axis
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setGranularity(1f)
                setDrawGridLines(false)
                setAxisLineWidth(1f)
                setTextSize(14f)
                textColor = primaryTextColor
                setAxisLineColor(dividerPrimaryColor)
            }

            // configure y-axis-left
            axisLeft.apply {
                isEnabled = false
                // The left axis is hidden but still sets the value range; a minimum of 0 keeps
                // every bar starting at the baseline.
                setAxisMinimum(0f)
                setXOffset(0f)
            }

            // configure y-axis-right
            axisRight.apply {
                isEnabled = false
            }

            // configure legend
            legend.apply {
                isEnabled = false
            }
        }
    }

    private fun bindGuideButton(guideButton: View, trendMetric: TrendMetric) {
        guideButton.setOnClickListener(
            DebouncedClickListener {
                showGuideDialog(metric = trendMetric)

                // send analytics
                when (trendMetric) {
                    TrendMetric.ACTIVE_DATES -> ActivityPeriodChartEvent.GuideActiveDaysEvent
                    TrendMetric.DELIVERED_ORDER_COUNT -> ActivityPeriodChartEvent.GuideOrderCompleteCountEvent
                    TrendMetric.PICKUP_OVERDUE_ORDER_COUNT -> ActivityPeriodChartEvent.GuidePickupRequestCountEvent
                    TrendMetric.AVERAGE_ASSIGNED_TO_PICKUP_MINUTES -> ActivityPeriodChartEvent.GuidePostPickupAvgTimeEvent
                    TrendMetric.AVERAGE_PICKUP_TO_DELIVERED_MINUTES -> ActivityPeriodChartEvent.GuidePickupCompleteAvgTimeEvent
                    TrendMetric.AVERAGE_ORIGIN_TO_DEST_DISTANCE -> ActivityPeriodChartEvent.GuideAvgDistanceEvent
                    TrendMetric.TOTAL_ORIGIN_TO_DEST_DISTANCE -> ActivityPeriodChartEvent.GuideCumulativeDistanceEvent
                    TrendMetric.TOTAL_PICKUP_REQUEST_FULFILLED_COUNT -> ActivityPeriodChartEvent.GuidePickupRequestTimeEvent
                    TrendMetric.TOTAL_PICKUP_TIME_FULFILLED_COUNT -> ActivityPeriodChartEvent.GuideAcceptComplete20MinEvent
                    TrendMetric.TOTAL_DELIVERED_TIME_FULFILLED_COUNT -> ActivityPeriodChartEvent.GuideAcceptComplete40MinEvent
                }.send()
                true
            }
        )
    }
    // endregion

    // region view model subscription related
    private fun subscribeToViewModel(): Disposable {
        // Runs whenever the period changes. It sets the start and end labels for the period type,
        // formats both dates, switches the active-dates layout and rebinds the picker button.
        viewModel.selectSubscribe(this, State::period) { period ->
            binding.apply {
                startLabelText.setText(
                    when (period) {
                        is Period.Day -> R.string.statistics_trend_start_date
                        is Period.Week -> R.string.statistics_trend_start_week
                        is Period.Month -> R.string.statistics_trend_start_month
                    }
                )
                endLabelText.setText(
                    when (period) {
                        is Period.Day -> R.string.statistics_trend_end_date
                        is Period.Week -> R.string.statistics_trend_end_week
                        is Period.Month -> R.string.statistics_trend_end_month
                    }
                )
                startDateText.text = formatPeriodDate(period, period.startDate)
                endDateText.text = formatPeriodDate(period, period.endDate)
                // Exactly one of the two active-dates layouts is visible: the day layout for daily
                // periods, the other for weeks and months.
                totalActiveDatesDayPeriodLayout.setVisibility(if (period is Period.Day) View.VISIBLE else View.GONE)
                totalActiveDatesWeekMonthPeriodLayout.setVisibility(if (period is Period.Day) View.GONE else View.VISIBLE)
                // Rebinding on each period change lets the picker open with the latest period
                // rather than the first one captured.
                periodSelectButton.setOnClickListener(
                    DebouncedClickListener {
                        showPeriodPicker(period)
                        true
                    }
                )
            }
        }

        viewModel.selectSubscribe(
            this,
            State::data,
            State::dataAsync
        ) { data, dataAsync ->
            binding.apply {
                // Content shows only on Success; the error view only on Fail when no data has been
                // loaded.
                validContentView.setVisibility(if (dataAsync is Success) View.VISIBLE else View.GONE)
                errorView.setVisibility(if (data == null && dataAsync is Fail) View.VISIBLE else View.GONE)
                // The error text is the generic load-failure string, plus a newline and
                // ErrorMessages' message when that message is not empty. It is null when the state
                // is not Fail or the Fail carries no error.
                errorText.text = if (dataAsync is Fail) {
                    dataAsync.error?.let {
                        getString(R.string.failed_to_load_data).run {
                            val message = ErrorMessages.createMessage(it, requireContext())
                            if (!TextUtils.isEmpty(message)) {
                                String.format("%s\n%s", this, message)
                            } else {
                                this
                            }
                        }
                    }
                } else {
                    null
                }
            }

            // Any state other than Loading, Uninitialized included, dismisses the progress dialog.
            if (dataAsync is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }

        // Rendering waits for non-null data and runs again when only the period changes, so the
        // texts and chart axes follow the current period.
        viewModel.selectSubscribe(
            this,
            State::period,
            State::data
        ) { period, data ->
            data?.let {
                renderStatistics(
                    period = period, data = it
                )
            }
        }

        // uniqueOnly delivers each distinct failure once under this id, so a failure already
        // handled is not handled again when the subscription is delivered again. The handler's
        // retry calls fetchStatistics.
        return viewModel.asyncSubscribe(
            this,
            State::dataAsync,
            uniqueOnly("loading_error"),
            onFail = { error ->
                fallbackErrorHandler.handleLoadError(error, binding.rootLayout) {
                    viewModel.fetchStatistics()
                }
            }
        )
    }

    /**
     * render statistics
     *
     * @param period period object
     * @param data response data
     */
    private fun renderStatistics(
        period: Period,
        data: Data,
    ) {
        // Each text shows its value capped for display. For example, 10000 active days with cap
        // 9999 show as "+9999", and a null count shows "0".
        binding.apply {
            totalActiveDatesDayPeriodText.setCountText(data.totalActiveDates, R.string.statistics_trend_days, 9999)
            totalActiveDatesText.setCountText(data.totalActiveDates, R.string.statistics_trend_total_day, 9999)
            totalDeliveredOrderCountText.setCountText(data.totalDeliveredOrderCount, R.string.statistics_trend_total_case, 999999)
            totalPickupOverdueOrderCountText.setCountText(data.totalPickupOverdueOrderCount, R.string.statistics_trend_total_case, 999)
            avgAssignedToPickupMinutesText.setCountText(data.avgAssignedToPickupMinutes, R.string.statistics_trend_average_minutes, 999999)
            avgPickupToDeliveredMinutesPickupText.setCountText(data.avgPickupToDeliveredMinutes, R.string.statistics_trend_average_minutes, 999999)
            avgOriginToDestDistanceText.setDistanceText(data.avgOriginToDestDistance, R.string.statistics_trend_average_km, 999999)
            totalOriginToDestDistanceText.setDistanceText(data.totalOriginToDestDistance, R.string.statistics_trend_total_km, 9999999)
            // The three fulfilment rates are percentages of the delivered-order count; see
            // setPercentText.
            totalPickupRequestFulfilledCountText.setPercentText(data.totalPickupRequestFulfilledCount, data.totalDeliveredOrderCount)
            totalPickupTimeFulfilledCountText.setPercentText(data.totalPickupTimeFulfilledCount, data.totalDeliveredOrderCount)
            totalDeliveredTimeFulfilledCountText.setPercentText(data.totalDeliveredTimeFulfilledCount, data.totalDeliveredOrderCount)
            // The caps passed to the charts go to the value formatter. The three fulfilment charts
            // pass none, so their formatter gets null.
            bindBarChart(
                chart = totalActiveDatesChart,
                entries = data.activeDateCountEntries,
                period = period,
                maxMeasure = 9999
            )
            bindBarChart(
                chart = totalDeliveredOrderCountChart,
                entries = data.deliveredOrderCountEntries,
                period = period,
                maxMeasure = 99999
            )
            bindBarChart(
                chart = totalPickupOverdueOrderCountChart,
                entries = data.pickupOverdueOrderCountEntries,
                period = period,
                maxMeasure = 999
            )
            bindBarChart(
                chart = avgAssignedToPickupMinutesChart,
                entries = data.avgAssignedToPickupMinutesEntries,
                period = period,
                maxMeasure = 99999
            )
            bindBarChart(
                chart = avgPickupToDeliveredMinutesChart,
                entries = data.avgPickupToDeliveredMinutesEntries,
                period = period,
                maxMeasure = 99999
            )
            bindBarChart(
                chart = avgOriginToDestDistanceChart,
                entries = data.avgOriginToDestDistanceEntries,
                period = period,
                maxMeasure = 99999,
                isDistance = true
            )
            bindBarChart(
                chart = totalOriginToDestDistanceChart,
                entries = data.totalOriginToDestDistanceEntries,
                period = period,
                maxMeasure = 999999,
                isDistance = true
            )
            bindBarChart(
                chart = totalPickupRequestFulfilledCountChart,
                entries = data.pickupRequestFulfilledCountEntries,
                period = period
            )
            bindBarChart(
                chart = totalPickupTimeFulfilledCountChart,
                entries = data.pickupTimeFulfilledCountEntries,
                period = period
            )
            bindBarChart(
                chart = totalDeliveredTimeFulfilledCountChart,
                entries = data.deliveredTimeFulfilledCountEntries,
                period = period
            )
        }
    }

    private fun TextView.setCountText(count: Int?, @StringRes textRes: Int, maxViewMeasure: Int) {
        text = if (count != null) {
            // Counts above maxViewMeasure show as "+" followed by the cap instead of the real
            // number; a null count shows "0".
            getString(textRes, if (count > maxViewMeasure) "+$maxViewMeasure" else count.toString())
        } else {
            getString(textRes, "0")
        }
    }

    private fun TextView.setDistanceText(
        distance: Float?,
        @StringRes textRes: Int,
        maxViewMeasure: Int
    ) {
        // Distances above the cap show as "+cap", others use the kilometer format string, and null
        // shows "0".
        text = if (distance != null) {
            val totalDistanceString = if (distance > maxViewMeasure) {
                "+$maxViewMeasure"
            } else {
                String.format(getString(R.string.kilometer_format), distance)
            }
            getString(textRes, totalDistanceString)
        } else {
            getString(textRes, "0")
        }
    }

    private fun TextView.setPercentText(fulfilledCount: Int?, total: Int?) {
        // Computes fulfilled / total × 100, truncates it to an Int and caps it at 100. For
        // example, 7 of 9 gives 77.7 and shows 77. A null or zero total shows 0 instead of
        // dividing, and a null fulfilled count counts as 0.
        text = if (total != null && total != 0) {
            getString(
                R.string.statistics_trend_average_percent,
                (fulfilledCount?.toFloat() ?: 0f).div(total).times(100f)
                    .toInt()
                    .coerceAtMost(100).toString()
            )
        } else {
            getString(R.string.statistics_trend_average_percent, "0")
        }
    }
    // endregion

    // region helpers
    @SuppressLint("InflateParams")
    private fun showGuideDialog(metric: TrendMetric) {
        // Inflated without a parent, which is why the InflateParams lint is suppressed; the dialog
        // builder takes the view through setView.
        val view = ContextHelper.getLayoutInflater(requireContext())
            .inflate(R.layout.partial_statistics_trend_guide, null, false)
        with(view) {
            val titleText: TextView = findViewById(R.id.guideTitle)
            val contentText: TextView = findViewById(R.id.guideContent)

            // Fills the title and body strings for the chosen metric; each of the ten metrics has
            // its own pair.
            when (metric) {
                TrendMetric.ACTIVE_DATES -> {
                    titleText.setText(R.string.statistics_trend_total_active_dates)
                    contentText.setText(R.string.statistics_trend_guide_content_total_active_dates)
                }

                TrendMetric.DELIVERED_ORDER_COUNT -> {
                    titleText.setText(R.string.statistics_trend_total_delivered_order_count)
                    contentText.setText(R.string.statistics_trend_guide_content_total_delivered_order_count)
                }

                TrendMetric.PICKUP_OVERDUE_ORDER_COUNT -> {
                    titleText.setText(R.string.statistics_trend_total_pickup_overdue_order_count)
                    contentText.setText(R.string.statistics_trend_guide_content_total_pickup_overdue_order_count)
                }

                TrendMetric.AVERAGE_ASSIGNED_TO_PICKUP_MINUTES -> {
                    titleText.setText(R.string.statistics_trend_avg_assigned_to_pickup_minutes)
                    contentText.setText(R.string.statistics_trend_guide_content_avg_assigned_to_pickup_minutes)
                }

                TrendMetric.AVERAGE_PICKUP_TO_DELIVERED_MINUTES -> {
                    titleText.setText(R.string.statistics_trend_avg_pickup_to_delivered_minutes)
                    contentText.setText(R.string.statistics_trend_guide_content_avg_pickup_to_delivered_minutes)
                }

                TrendMetric.AVERAGE_ORIGIN_TO_DEST_DISTANCE -> {
                    titleText.setText(R.string.statistics_trend_avg_origin_to_dest_distance)
                    contentText.setText(R.string.statistics_trend_guide_content_avg_origin_to_dest_distance)
                }

                TrendMetric.TOTAL_ORIGIN_TO_DEST_DISTANCE -> {
                    titleText.setText(R.string.statistics_trend_total_origin_to_dest_distance)
                    contentText.setText(R.string.statistics_trend_guide_content_total_origin_to_dest_distance)
                }

                TrendMetric.TOTAL_PICKUP_REQUEST_FULFILLED_COUNT -> {
                    titleText.setText(R.string.statistics_trend_total_pickup_request_fulfilled_count)
                    contentText.setText(R.string.statistics_trend_guide_content_total_pickup_request_fulfilled_count)
                }

                TrendMetric.TOTAL_PICKUP_TIME_FULFILLED_COUNT -> {
                    titleText.setText(R.string.statistics_trend_total_pickup_time_fulfilled_count)
                    contentText.setText(R.string.statistics_trend_guide_content_total_pickup_time_fulfilled_count)
                }

                TrendMetric.TOTAL_DELIVERED_TIME_FULFILLED_COUNT -> {
                    titleText.setText(R.string.statistics_trend_total_delivered_time_fulfilled_count)
                    contentText.setText(R.string.statistics_trend_guide_content_total_delivered_time_fulfilled_count)
                }
            }
        }

        // The dialog has the guide title, the inflated view and a confirm button, and is shown
        // through dialogManager instead of being shown directly.
        val dialog = ContextHelper.initialize(requireContext()) {
            setTitle(R.string.statistics_guide)
            setView(view)
            setPositiveButton(R.string.confirm)
        }
        dialogManager.showDialog(dialog)
    }

    // resolves a theme attribute to a color, following a color resource when the attribute points to one
    private fun Context.resolveColorAttribute(attr: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        // A resourceId of 0 means the attribute held a literal color in data; otherwise the
        // referenced color resource is loaded.
        return if (typedValue.resourceId == 0) typedValue.data else ContextCompat.getColor(this, typedValue.resourceId)
    }
    // endregion

    private fun setupTracking() {
        // Screen tracking is tied to this fragment's lifecycle and is registered in onCreate,
        // before the subscriptions.
        AppScreen.ActivityPeriodChartScreen.trackWithFragmentLifecycle(this)
    }

    companion object

}
