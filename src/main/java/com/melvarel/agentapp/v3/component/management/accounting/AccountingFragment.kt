/*
 * Shows a settlement summary for a chosen date range and links to a filtered payment history. The
 * period buttons and the custom range picker send a date filter to AccountingViewModel; loadStats
 * runs on every onStart and on a connectivity refresh. Two state subscriptions, registered in
 * onCreate, redraw the screen. One maps the async stats result to the indicator, visibility,
 * totals and error text. The other restyles the period buttons and rebinds the click listeners
 * that depend on the current range. Both callbacks use binding, so they need the view that
 * onCreateView inflates.
 */
package com.melvarel.agentapp.v3.component.management.accounting

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.EarningsSummaryBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.SettlementInquiryEvent
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryFilter
import io.reactivex.disposables.Disposable
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto
import app.mvrx.base.InjectableFragment
import calendar.model.SelectLimit
import shared.mobile.android.ui.common.dialog.DateRangeDialog
import app.ui.widget.DebouncedClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Hosts the accounting screen; its dependencies are injected and its state comes from a
 * fragment-scoped MvRx view model.
 */
class AccountingFragment : InjectableFragment() {
    companion object;

    @Inject lateinit var viewModelFactory: AccountingViewModel.AccountingViewModelFactory

    @Inject lateinit var dialogManager: DialogManager

    @Inject lateinit var toaster: Toaster

    /**
     * Binds to requireView(), so binding is usable only after onCreateView has returned the
     * fragment_accounting layout; earlier access throws.
     */
    private val binding by viewBinding { fragment: AccountingFragment -> EarningsSummaryBinding.bind(fragment.requireView()) }

    private val viewModel: AccountingViewModel by fragmentViewModel()

    /**
     * Day-only pattern in the device locale, created lazily once and reused for both range labels.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }

    @SuppressLint("InflateParams")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Retry runs the same load as onStart and keeps the current date filter.
        binding.connIndicator.refreshListener = {
            viewModel.loadStats()
        }

        // Each preset passes the current time as its reference date; the range it produces comes
        // back through the dateFilter subscription, which redraws the labels and highlight.
        binding.todayButton.setOnClickListener(DebouncedClickListener {
            viewModel.updateDateFilter(State.DateFilter.TodayFilter(Date()))
            SettlementInquiryEvent.TodayPeriodEvent.send()
            true
        })
        binding.yesterdayButton.setOnClickListener(DebouncedClickListener {
            viewModel.updateDateFilter(State.DateFilter.YesterdayFilter(Date()))
            SettlementInquiryEvent.YesterdayPeriodEvent.send()
            true
        })
        binding.weekButton.setOnClickListener(DebouncedClickListener {
            viewModel.updateDateFilter(State.DateFilter.LastWeekFilter(Date()))
            SettlementInquiryEvent.WeekPeriodEvent.send()
            true
        })
        binding.monthButton.setOnClickListener(DebouncedClickListener {
            viewModel.updateDateFilter(State.DateFilter.LastMonthFilter(Date()))
            SettlementInquiryEvent.MonthPeriodEvent.send()
            true
        })

        binding.withholdingGuideBtn.setOnClickListener(DebouncedClickListener {
            // Inflated with no parent, which is why InflateParams is suppressed. A new view is
            // made on each click because a view already attached to an earlier dialog cannot be
            // given a second parent.
            val standardView = ContextHelper.getLayoutInflater(requireContext()).inflate(R.layout.partial_withholding_standard, null, false)
            dialogManager.showDialog(
                ContextHelper.initialize(requireContext()) {
                    setTitle(R.string.withholding_standard_title)
                    setView(standardView)
                    setPositiveButton(R.string.confirm)
                }
            )
            SettlementInquiryEvent.WithholdingTaxEvent.send()
            true
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen tracking is tied to the fragment lifecycle, so it is set up once per fragment
        // instance.
        AppScreen.SettlementScreen.trackWithFragmentLifecycle(this)
        // The Disposable this returns is not kept; the subscriptions are bound to this fragment as
        // lifecycle owner.
        observeState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Requires the host to be an AppCompatActivity, since the casts below throw otherwise; the
        // toolbar becomes its action bar with an up arrow and title.
        super.onActivityCreated(savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.accounting_title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater
            .inflate(R.layout.fragment_accounting, container, false)

    /**
     * Returns only the second subscription's Disposable; the first is registered the same way but
     * its handle is dropped.
     */
    private fun observeState(): Disposable {
        viewModel.selectSubscribe(this, State::data) {
            // Any state other than Loading or Fail, including Success and not-yet-started, shows
            // the indicator as IDLE.
            binding.connIndicator.state =
                when (it) {
                    is Loading -> ConnectivityIndicator.State.LOADING
                    is Fail -> ConnectivityIndicator.State.OFFLINE
                    else -> ConnectivityIndicator.State.IDLE
                }

            // Before the first load finishes, both the body and the error view stay hidden, so
            // only the indicator is shown.
            binding.bodyFrame.visibility = if (it is Success) View.VISIBLE else View.GONE
            binding.errorView.visibility = if (it is Fail) View.VISIBLE else View.GONE

            if (it is Success) {
                // The count is joined to a unit string. Amounts use grouping and no decimals in
                // the default locale, so 12345.6 prints as 12,346 followed by the won string.
                binding.orderCountText.text = "${it().deliveredOrderCount}${getString(R.string.gun)}"
                binding.profitText.text = "%,.0f%s".format(it().totalProfit, getString(R.string.won))
                binding.postAdjustmentText.text = "%,.0f%s".format(it().totalPostAdjustmentAmount, getString(R.string.won))
                binding.withholdingTaxText.text = "%,.0f%s".format(it().totalWithholdingTax, getString(R.string.won))
            }

            // Reset on every emission, so old error text is cleared on Loading or Success; a Fail
            // with a null error also leaves it empty.
            var message: String? = null
            if (it is Fail) {
                it.error?.let { e ->
                    message = getString(R.string.failed_to_load_data)
                    // Adds detail on a second line only when a non-empty message can be built from
                    // the error.
                    val errorMessage = ErrorMessages.createMessage(e, requireContext())
                    if (!TextUtils.isEmpty(errorMessage)) {
                        message = java.lang.String.format("%s\n%s", message, errorMessage)
                    }
                }
            }
            binding.errorText.text = message
        }

        return viewModel.selectSubscribe(this, State::dateFilter) { dateFilter ->
            binding.fromButton.text = dateFormat.format(dateFilter.startDate)
            binding.toButton.text = dateFormat.format(dateFilter.endDate)

            // At most one of these is true for a given filter; a custom range highlights both the
            // from and the to buttons.
            val todayFilter = dateFilter is State.DateFilter.TodayFilter
            val yesterdayFilter = dateFilter is State.DateFilter.YesterdayFilter
            val weekFilter = dateFilter is State.DateFilter.LastWeekFilter
            val monthFilter = dateFilter is State.DateFilter.LastMonthFilter
            val customDate = dateFilter is State.DateFilter.CustomRangeFilter

            styleDateButton(binding.todayButton, todayFilter)
            styleDateButton(binding.yesterdayButton, yesterdayFilter)
            styleDateButton(binding.weekButton, weekFilter)
            styleDateButton(binding.monthButton, monthFilter)
            styleDateButton(binding.fromButton, customDate)
            styleDateButton(binding.toButton, customDate)

            // The active preset is disabled, so tapping it again does not resend the same filter
            // or its event.
            binding.todayButton.isEnabled = !todayFilter
            binding.yesterdayButton.isEnabled = !yesterdayFilter
            binding.weekButton.isEnabled = !weekFilter
            binding.monthButton.isEnabled = !monthFilter

            // Rebound on every filter emission because the lambda captures this dateFilter; a
            // listener set once would keep opening history with the first range.
            binding.mcashHistoryButton.setOnClickListener(DebouncedClickListener {
                // Opens history for the same dates, limited to completed entries in the four fee
                // and adjustment categories.
                val mcashHistoryFilter =
                    McashHistoryFilter(
                        period =
                            McashHistoryFilter.Period.Manual(
                                startDate = dateFilter.startDate,
                                endDate = dateFilter.endDate,
                            ),
                        entryStatuses = setOf(McashEntryStatusDto.COMPLETED),
                        entryMainCategories =
                            setOf(
                                McashMainCategoryDto.DELIVERY_FEE,
                                McashMainCategoryDto.POST_ADJUSTMENT,
                                McashMainCategoryDto.GIVE_UP_ORDER_FEE,
                                McashMainCategoryDto.CANCEL_ORDER_FEE,
                            ),
                    )
                val route = Route.McashHistoryRoute(filter = mcashHistoryFilter)
                val intent = ActivityNavigator.createIntent(requireContext(), route)
                startActivity(intent)

                SettlementInquiryEvent.DetailViewEvent.send()
                true
            })

            // Both range buttons open the same picker, prefilled with the current range, and any
            // selection becomes a CustomRangeFilter.
            binding.fromButton.setOnClickListener(DebouncedClickListener {
                showDateRangePicker(
                    startDate = dateFilter.startDate,
                    endDate = dateFilter.endDate,
                ) { start, end ->
                    viewModel.updateDateFilter(State.DateFilter.CustomRangeFilter(start, end))
                    SettlementInquiryEvent.CustomPeriodEvent.send()
                }
                true
            })
            binding.toButton.setOnClickListener(DebouncedClickListener {
                showDateRangePicker(
                    startDate = dateFilter.startDate,
                    endDate = dateFilter.endDate,
                ) { start, end ->
                    viewModel.updateDateFilter(State.DateFilter.CustomRangeFilter(start, end))
                    SettlementInquiryEvent.CustomPeriodEvent.send()
                }
                true
            })
        }
    }

    private fun styleDateButton(button: Button, isSelected: Boolean) {
        // Selected buttons get the checked background and light text; the rest get the normal
        // background and dark text.
        button.setBackgroundResource(if (isSelected) R.drawable.btn_search_period_checked else R.drawable.btn_search_period_normal)
        button.setTextColor(ContextCompat.getColor(requireContext(), if (isSelected) R.color.rider_light_white else R.color.rider_light_black))
    }

    /**
     * The callback runs only when a range is picked; too long a range or a cancel leaves the
     * filter unchanged.
     */
    private fun showDateRangePicker(
        startDate: Date,
        endDate: Date,
        callback: (startDate: Date, endDate: Date) -> Unit,
    ) {
        val dialog =
            DateRangeDialog.create(requireContext()) {
                setListener(object : DateRangeDialog.Listener {
                    override fun onSelected(startDate: Date, endDate: Date) {
                        callback.invoke(startDate, endDate)
                    }

                    override fun onMaxDurationExceeded(startDate: Date, endDate: Date, maxDuration: Int) {
                        // Shows the limit passed in by the dialog in a toast and does not invoke
                        // the callback.
                        val message = getString(R.string.mcash_history_filter_max_duration_exceed, maxDuration)
                        toaster.show(message)
                    }
                })
                setRange(startDate, endDate)
                // Limits a selection to a span of 92 days.
                setSelectLimit(SelectLimit.DayRange(92))
                setDefaultDate(Calendar.getInstance().time)
            }

        // Cancelable, so a back press or outside tap closes the picker without changing the range.
        dialogManager.showDialog(dialog.apply { setCancelable(true) })
    }

    override fun onStart() {
        super.onStart()

        // Reloads every time the fragment starts, including on return from the history screen,
        // using the filter that is in the state at that time.
        viewModel.loadStats()
    }
}
