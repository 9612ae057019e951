/*
 * Shows one day's delivery statistics for a chosen date, next to comparisons with a previous chart
 * and goal achievement rates, and opens guide dialogs that explain each metric. The fragment sets
 * up its view model subscriptions in onCreate and starts the fetch in onViewCreated. The state
 * then flows back through four subscriptions: one updates the date label, one toggles the content,
 * error and progress views, one binds the loaded data, and one hands failures to the fallback
 * error handler, which can retry. Guide dialogs are built from the static guideSections table each
 * time a metric's guide view is clicked.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.DashboardStatisticsBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.DailyChartEvent
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.management.statistics.daily.DailyMetric
import io.reactivex.disposables.Disposable
import app.mvrx.base.InjectableFragment
import app.common.android.ui.widget.span.CustomTypefaceSpan
import app.ui.widget.DebouncedClickListener
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Each of the four guide views opens its own dialog and sends an analytics event, and date changes
 * reach the view model through selectDate.
 */
class StatisticsDailyFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: StatisticsDailyViewModel.ViewModelFactory
    @Inject
    lateinit var progressDialogManager: ProgressDialogManager
    @Inject
    lateinit var dialogManager: DialogManager
    @Inject
    lateinit var fallbackErrorHandler: ErrorHandler
    /**
     * The binding is created from requireView(), so it can only be read between onViewCreated and
     * the destruction of the view.
     */
    private val binding by viewBinding { fragment: StatisticsDailyFragment -> DashboardStatisticsBinding.bind(fragment.requireView()) }
    private val viewModel: StatisticsDailyViewModel by fragmentViewModel()
    /**
     * Lazy because getString needs the fragment to be attached; the pattern comes from resources
     * and uses the device's default locale.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(getString(R.string.statistics_daily_date_format), Locale.getDefault())
    }
    private val guideInflater by lazy { ContextHelper.getLayoutInflater(requireContext()) }
    /**
     * ResourcesCompat.getFont may return null, so addGuideItem only applies the mixed typefaces
     * when both fonts loaded.
     */
    private val regularTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.noto_sans_kr_regular) }
    private val lightTypeface by lazy { ResourcesCompat.getFont(requireContext(), R.font.noto_sans_kr_light) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions are registered here rather than in onViewCreated, and each callback writes
        // to the binding.
        setupTracking()
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_statistics_daily, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setGuideClickListener(binding.orderCountGuide, DailyMetric.ORDER_COUNT)
        setGuideClickListener(binding.averageMinutesGuide, DailyMetric.AVERAGE_MINUTES)
        setGuideClickListener(binding.orderDistanceGuide, DailyMetric.ORDER_DISTANCE)
        setGuideClickListener(binding.fulfilledCountGuide, DailyMetric.FULFILLED_COUNT)

        // A fetch runs every time the view is created, including after the view is recreated.
        viewModel.fetchDailyChart()
    }

    /**
     * Callers pass a newly chosen date to the view model; the inquiryDate subscription then
     * rewrites the label and rebinds the picker button.
     */
    fun selectDate(selectedDate: Date) {
        viewModel.onInquiryDateChanged(selectedDate)
    }

    private fun setupTracking() {
        AppScreen.ActivityDailyChartScreen.trackWithFragmentLifecycle(this)
    }

    private fun showDatePicker(date: Date) {
        // Shown through childFragmentManager, so the picker dialog belongs to this fragment and
        // opens preselected on the given date.
        DateSelectorDialogFragment.show(childFragmentManager, date)
    }

    @SuppressLint("InflateParams")
    private fun showGuideDialog(metric: DailyMetric) {
        // Returns without showing anything if the metric has no table entry; every DailyMetric
        // used in onViewCreated has one.
        val guideSections = guideSections[metric] ?: return
        // Inflated with no parent because it becomes the dialog's content view, which is also why
        // InflateParams is suppressed.
        val contentView = guideInflater.inflate(R.layout.partial_statistics_daily_guide, null, false) as ViewGroup

        // Dividers go after every section except the last; for FULFILLED_COUNT's three sections,
        // indexes 0 and 1 get one and index 2 does not.
        guideSections.forEachIndexed { index, section ->
            addGuideSection(contentView, section, index < guideSections.size - 1)
        }

        // The dialog is assembled with a title, the guide content and a confirm button, then
        // passed to dialogManager for display.
        ContextHelper.initialize(requireContext()) {
            setTitle(R.string.statistics_guide)
            setView(contentView)
            setPositiveButton(R.string.confirm)
        }.let(dialogManager::showDialog)
    }

    private fun observeViewModel(): Disposable {
        // Each date change also replaces the click listener, so the picker always opens on the
        // date currently shown.
        viewModel.selectSubscribe(this, State::inquiryDate) { inquiryDate ->
            binding.inquiryDateText.text = dateFormat.format(inquiryDate)
            binding.inquiryDateButton.setOnClickListener(DebouncedClickListener {
                showDatePicker(inquiryDate)
                true
            })
        }
        // Valid content is visible only on Success. The error view appears only when a load failed
        // and no data was ever kept, so a failed refetch after an earlier success hides both
        // views.
        viewModel.selectSubscribe(this, State::data, State::dataAsync) { data, dataAsync ->
            binding.validContentView.visibility = if (dataAsync is Success) View.VISIBLE else View.GONE
            binding.errorView.visibility = if (data == null && dataAsync is Fail) View.VISIBLE else View.GONE
            // The message is the generic load failure line, followed by a second line from
            // ErrorMessages when that line is non-empty; it is null whenever the state is not
            // Fail.
            binding.errorText.text = if (dataAsync is Fail) {
                dataAsync.error?.let { error ->
                    val errorMessage = getString(R.string.failed_to_load_data).let { message ->
                        val bottomText = ErrorMessages.createMessage(error, requireContext())
                        if (!TextUtils.isEmpty(bottomText)) {
                            "%s\n%s".format(message, bottomText)
                        } else {
                            message
                        }
                    }
                    errorMessage
                }
            } else {
                null
            }
            // The progress dialog follows the Loading state directly, so every other state,
            // including Uninitialized, dismisses it.
            if (dataAsync is Loading) {
                progressDialogManager.showProgress()
            } else {
                progressDialogManager.dismiss()
            }
        }
        // Null data is skipped, which leaves the previously bound values on screen.
        viewModel.selectSubscribe(this, State::data) { data ->
            data?.let(this::bindStatistics)
        }
        // uniqueOnly with a fixed id keeps the same failure from being delivered again when the
        // subscription is re-established. The handler's retry action simply refetches the chart.
        return viewModel.asyncSubscribe(
            this,
            State::dataAsync,
            uniqueOnly("loading_error"),
            onFail = { throwable ->
                fallbackErrorHandler.handleLoadError(throwable, binding.contentLayout) {
                    viewModel.fetchDailyChart()
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun addGuideItem(parent: ViewGroup, order: Int, messageId: Int) {
        val itemView = guideInflater.inflate(R.layout.partial_statistics_daily_guide_section_item, parent, false) as ViewGroup
        itemView.findViewById<TextView>(R.id.sectionItemNumber).text = "$order. "
        val textView = itemView.findViewById<TextView>(R.id.sectionItem).apply {
            setText(messageId)
        }
        val regularTypeface = this.regularTypeface
        val lightTypeface = this.lightTypeface
        if (regularTypeface != null && lightTypeface != null) {
            val targetText = textView.text?.toString()
            val separatorIndex = targetText?.indexOf(":")
            // Splits at the first colon only when it exists and is not the first character;
            // otherwise the text keeps the view's default typeface.
            if (targetText != null && separatorIndex != null && separatorIndex > 0) {
                // Text before and including the colon uses the regular face, the rest the light face
                val spannable = SpannableStringBuilder(targetText).apply {
                    setSpan(
                        CustomTypefaceSpan(regularTypeface),
                        0,
                        separatorIndex + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        CustomTypefaceSpan(lightTypeface),
                        separatorIndex + 1,
                        targetText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                textView.text = spannable
            }
        }
        parent.addView(itemView)
    }

    private fun addGuideSection(parent: ViewGroup, dailyMetricGuide: GuideSection, divider: Boolean) {
        // Builds a section whose title is followed by its items, numbered from 1 in list order.
        val sectionView = guideInflater.inflate(R.layout.partial_statistics_daily_guide_section, parent, false) as LinearLayout
        sectionView.findViewById<TextView>(R.id.sectionTitle).text = getString(dailyMetricGuide.titleResId)
        dailyMetricGuide.itemTextResIds.forEachIndexed { index, messageId ->
            addGuideItem(sectionView, index + 1, messageId)
        }
        if (divider) {
            // Passing sectionView as the root attaches the divider directly, after the items, so
            // it ends up at the bottom of the section.
            guideInflater.inflate(R.layout.partial_statistics_daily_guide_section_divider, sectionView)
        }
        parent.addView(sectionView)
    }

    /**
     * The guide dialog opens before the event is sent. The when is an expression, so it must cover
     * every DailyMetric, and a new metric will not compile until it has an event here.
     */
    private fun setGuideClickListener(view: View, metric: DailyMetric) {
        view.setOnClickListener(DebouncedClickListener {
            showGuideDialog(metric)
            when (metric) {
                DailyMetric.ORDER_COUNT -> DailyChartEvent.OrderCompletionCount.instance
                DailyMetric.AVERAGE_MINUTES -> DailyChartEvent.AverageTime.instance
                DailyMetric.ORDER_DISTANCE -> DailyChartEvent.OrderDistance.instance
                DailyMetric.FULFILLED_COUNT -> DailyChartEvent.GoalAchievedCount.instance
            }.send()
            true
        })
    }

    /**
     * Fills every metric text and guideline from the loaded data; missing values show as "0" or as
     * the no-previous-data text, never as blanks.
     */
    private fun bindStatistics(data: Data) {
        val dailyChart = data.dailyChart
        val previousChart = data.previousChart

        // Previous totals are divided by activeDateCount so they can be compared with a single
        // day. For example, 300 delivered over 20 active days gives 15 per day, and 12 today shows
        // 80%. A zero day count gives null, which shows the no-previous-data text.
        val previousDailyDeliveredOrderCount = previousChart?.takeIf { it.activeDateCount != 0 }?.run { deliveredOrderCount.toFloat() / activeDateCount }
        val previousDailyPickupOverdueOrderCount = previousChart?.takeIf { it.activeDateCount != 0 }?.run { pickupOverdueOrderCount.toFloat() / activeDateCount }
        // The distance total is divided without toFloat because it is already used as a Float in
        // setPercentOfLastMonth.
        val previousDailyTotalOriginToDestDistance = previousChart?.takeIf { it.activeDateCount != 0 }?.run { totalOriginToDestDistance / activeDateCount }

        val deliveredOrderCountFormat = R.string.statistics_daily_case
        setCountText(binding.deliveredOrderCountText, dailyChart?.deliveredOrderCount, deliveredOrderCountFormat)
        // The overdue count reuses the case format of the delivered count.
        setCountText(binding.pickupOverdueOrderCountText, dailyChart?.pickupOverdueOrderCount, deliveredOrderCountFormat)
        val avgAssignedToPickupMinutesFormat = R.string.statistics_daily_minute
        setCountText(binding.avgAssignedToPickupMinutesText, dailyChart?.avgAssignedToPickupMinutes, avgAssignedToPickupMinutesFormat)
        setCountText(
            binding.avgPickupToDeliveredMinutesText,
            dailyChart?.avgPickupToDeliveredMinutes,
            avgAssignedToPickupMinutesFormat
        )
        val totalOriginToDestDistanceFormat = R.string.statistics_daily_km
        setDistanceText(
            binding.avgOriginToDestDistanceText,
            dailyChart?.avgOriginToDestDistance,
            totalOriginToDestDistanceFormat
        )
        setDistanceText(
            binding.totalOriginToDestDistanceText,
            dailyChart?.totalOriginToDestDistance,
            totalOriginToDestDistanceFormat
        )
        // 목표달성도
        val pickupRequestFulfilledCountFormat = R.string.statistics_daily_case
        setCountText(
            binding.pickupRequestFulfilledCountText,
            dailyChart?.pickupRequestFulfilledCount,
            pickupRequestFulfilledCountFormat
        )
        setCountText(
            binding.pickupTimeFulfilledCountText,
            dailyChart?.pickupTimeFulfilledCount,
            pickupRequestFulfilledCountFormat
        )
        setCountText(
            binding.deliveredTimeFulfilledCountText,
            dailyChart?.deliveredTimeFulfilledCount,
            pickupRequestFulfilledCountFormat
        )
        // 전월 대비 현황
        setPercentOfLastMonth(
            binding.deliveredOrderCountPercentText,
            binding.deliveredOrderCountProgressGuideline,
            dailyChart?.deliveredOrderCount?.toFloat(),
            previousDailyDeliveredOrderCount
        )
        // Same per-day comparison as delivered orders, using the previous chart's overdue count
        // divided by its active days.
        setPercentOfLastMonth(
            binding.pickupOverdueOrderCountPercentText,
            binding.pickupOverdueOrderCountProgressGuideline,
            dailyChart?.pickupOverdueOrderCount?.toFloat(),
            previousDailyPickupOverdueOrderCount
        )
        // Averages are compared with the previous chart's averages directly, with no division by
        // active days.
        setPercentOfLastMonth(
            binding.avgAssignedToPickupMinutesPercentText,
            binding.avgAssignedToPickupMinutesProgressGuideline,
            dailyChart?.avgAssignedToPickupMinutes?.toFloat(),
            previousChart?.avgAssignedToPickupMinutes?.toFloat()
        )
        setPercentOfLastMonth(
            binding.avgPickupToDeliveredMinutesPercentText,
            binding.avgPickupToDeliveredMinutesProgressGuideline,
            dailyChart?.avgPickupToDeliveredMinutes?.toFloat(),
            previousChart?.avgPickupToDeliveredMinutes?.toFloat()
        )
        // The average distance is also compared directly, while the total distance below uses the
        // per-day previous value.
        setPercentOfLastMonth(
            binding.avgOriginToDestDistancePercentText,
            binding.avgOriginToDestDistanceProgressGuideline,
            dailyChart?.avgOriginToDestDistance,
            previousChart?.avgOriginToDestDistance
        )
        setPercentOfLastMonth(
            binding.totalOriginToDestDistancePercentText,
            binding.totalOriginToDestDistanceProgressGuideline,
            dailyChart?.totalOriginToDestDistance,
            previousDailyTotalOriginToDestDistance
        )
        // 목표 달성률 현황
        setAchievementRate(
            binding.pickupRequestFulfilledCountPercentText,
            binding.pickupRequestFulfilledCountProgressGuideline,
            dailyChart?.pickupRequestFulfilledCount,
            dailyChart?.deliveredOrderCount
        )
        // All three achievement rates use the day's delivered order count as the denominator.
        setAchievementRate(
            binding.pickupTimeFulfilledCountPercentText,
            binding.pickupTimeFulfilledCountProgressGuideline,
            dailyChart?.pickupTimeFulfilledCount,
            dailyChart?.deliveredOrderCount
        )
        setAchievementRate(
            binding.deliveredTimeFulfilledCountPercentText,
            binding.deliveredTimeFulfilledCountProgressGuideline,
            dailyChart?.deliveredTimeFulfilledCount,
            dailyChart?.deliveredOrderCount
        )
    }

    /**
     * Distances above 9999 show "+9999", a null distance shows "0", and any other distance goes
     * through the kilometer_format pattern first.
     */
    private fun setDistanceText(view: TextView, distance: Float?, @StringRes format: Int) {
        view.text = (distance?.run {
            getString(
                format, if (this > 9999) "+9999" else getString(R.string.kilometer_format).format(
                    distance
                )
            )
        } ?: getString(format, "0"))
    }

    /**
     * Sets the rate text and moves the guideline to the rate as a fraction from 0 to 1.
     */
    private fun setAchievementRate(textView: TextView, guideline: Guideline, numerator: Int?, denominator: Int?) {
        // A null or zero denominator or a zero numerator shows "0" and puts the guideline at 0.
        val percent = if (denominator == null || denominator == 0 || (numerator != null && numerator == 0)) {
            textView.text = getString(R.string.statistics_daily_achievement_rate, "0")
            0f
        } else {
            // Rounds up to one decimal. For 7 of 9, 77.77… times 10 is 777.7…, ceil gives 778, and
            // dividing by 10 gives 77.8; 1 of 3 becomes 33.4. A null numerator counts as 0.
            val percent = ceil((numerator ?: 0) / denominator.toDouble() * 100 * 10) / 10
            // "#.#" drops a trailing zero, so exactly 100 is shown as "100" and not "100.0".
            textView.text = getString(R.string.statistics_daily_achievement_rate, DecimalFormat("#.#").format(percent))
            // Rates above 100% still show their real text, but the guideline is capped at 1; 77.8
            // places it at 0.778.
            min(1f, (percent / 100).toFloat())
        }
        guideline.setGuidelinePercent(percent)
    }

    /**
     * Counts above 9999 show "+9999" and a null count shows "0"; otherwise the plain integer is
     * formatted into the string resource.
     */
    private fun setCountText(view: TextView, count: Int?, @StringRes format: Int) {
        view.text = count?.run {
            getString(
                format, if (this > 9999) "+9999" else toString()
            )
        } ?: getString(format, "0")
    }

    /**
     * Compares today's value with the previous one as a rounded whole percent and mirrors that
     * percent, capped at 1, on the guideline.
     */
    private fun setPercentOfLastMonth(textView: TextView, guideline: Guideline, numerator: Float?, denominator: Float?) {
        // Without a usable previous value, the no-previous-data text replaces the percent and the
        // guideline goes to 0.
        val percent = if (denominator == null || denominator == 0f) {
            textView.setText(R.string.statistics_daily_nothing_prev_data)
            0f
        } else {
            // For example, 12 today against 15 before gives 0.8, which is 80; a null numerator
            // counts as 0 and gives 0%.
            val percent = (((numerator ?: 0f) / denominator) * 100).roundToInt()
            textView.text =
                getString(
                    R.string.statistics_daily_percent_than_last_month,
                    if (percent > 9999) "+9999" else percent.toString()
                )
            // 30 against 15 gives a text of 200% while the guideline is capped at 1.0.
            min(1f, percent.toFloat() / 100)
        }
        guideline.setGuidelinePercent(percent)
    }

    companion object {
        /**
         * Maps each metric to the ordered sections of its guide dialog. List order sets the order
         * of sections on screen and the item numbers; FULFILLED_COUNT has three sections and the
         * others have two.
         */
        private val guideSections = mapOf(
            Pair(
                DailyMetric.ORDER_COUNT,
                listOf(
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_delivered_order_count,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_delivered_order_count_1,
                            R.string.statistics_daily_guide_content_delivered_order_count_2
                        )
                    ),
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_pickup_overdue_order_count,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_pickup_overdue_order_count_1,
                            R.string.statistics_daily_guide_content_pickup_overdue_order_count_2
                        )
                    )
                )
            ),
            Pair(
                DailyMetric.AVERAGE_MINUTES,
                listOf(
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_avg_assigned_to_pickup_minutes,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_avg_assigned_to_pickup_minutes_1,
                            R.string.statistics_daily_guide_content_avg_assigned_to_pickup_minutes_2
                        )
                    ),
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_avg_pickup_to_delivered_minutes,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_avg_pickup_to_delivered_minutes_1,
                            R.string.statistics_daily_guide_content_avg_pickup_to_delivered_minutes_2
                        )
                    )
                )
            ),
            Pair(
                DailyMetric.ORDER_DISTANCE,
                listOf(
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_avg_origin_to_dest_distance,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_avg_origin_to_dest_distance_1,
                            R.string.statistics_daily_guide_content_avg_origin_to_dest_distance_2
                        )
                    ),
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_total_origin_to_dest_distance,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_total_origin_to_dest_distance_1,
                            R.string.statistics_daily_guide_content_total_origin_to_dest_distance_2
                        )
                    )
                )
            ),
            Pair(
                DailyMetric.FULFILLED_COUNT,
                listOf(
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_pickup_request_fulfilled_count,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_pickup_request_fulfilled_count_1,
                            R.string.statistics_daily_guide_content_pickup_request_fulfilled_count_2,
                            R.string.statistics_daily_guide_content_pickup_request_fulfilled_count_3
                        )
                    ),
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_pickup_time_fulfilled_count,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_pickup_time_fulfilled_count_1,
                            R.string.statistics_daily_guide_content_pickup_time_fulfilled_count_2
                        )
                    ),
                    GuideSection(
                        titleResId = R.string.statistics_daily_guide_title_delivered_time_fulfilled_count,
                        itemTextResIds = listOf(
                            R.string.statistics_daily_guide_content_delivered_time_fulfilled_count_1,
                            R.string.statistics_daily_guide_content_delivered_time_fulfilled_count_2
                        )
                    )
                )
            )
        )
    }

    /**
     * One titled block of a guide dialog; its item strings are shown in list order, numbered from
     * 1.
     */
    private data class GuideSection(
        @StringRes val titleResId: Int,
        val itemTextResIds: List<Int>
    )
}
