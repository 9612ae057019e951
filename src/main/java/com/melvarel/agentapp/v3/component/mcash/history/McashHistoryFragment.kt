/*
 * Drives the mcash history screen from McashHistoryViewModel state. Every state change is turned
 * into a flat row list (balance, filter bar, then a failure row, an empty row or grouped entries)
 * and diffed into the single adapter. Adapter callbacks send sort, filter, retry, load-more and
 * transaction requests back to the view model. Bus events and onResume reload the balance,
 * onResume and onPause start and stop the partner checks, and the transaction navigation result
 * either opens the transaction screen or shows an error.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exception.TransactionNotAllowedException
import app.lib.common.ui.helper.date.util.DateUtils
import app.mvrx.base.MvRxFragment
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.agentapp.v3.common.service.RemoteConfig
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.Date
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.McashEntryDto
import net.fenvinex.android.network.lastmile.common.model.McashEntryStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto
import shared.mobile.android.ui.common.dialog.DateRangeDialog

/**
 * The mcash history screen: the balance, the filter bar and the entries grouped under date headers,
 * loaded page by page. Its fields are set by McashHistoryFragmentInjector.
 */
class McashHistoryFragment : MvRxFragment(), HistoryListAdapter.ActionHandler {

    /**
     * Handles every transaction navigation failure other than TransactionNotAllowedException.
     */
    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var bus: Bus

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var progressDialogManager: ProgressDialogManager

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var toaster: Toaster

    @Inject
    lateinit var viewModelFactory: McashHistoryViewModel.Factory

    private val viewModel: McashHistoryViewModel by fragmentViewModel()

    /**
     * One adapter for the whole fragment, so the rows survive a recreated view.
     */
    private val adapter by lazy { HistoryListAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and released in onDestroy, so balance events also arrive while the
        // screen is paused or has no view.
        bus.register(this)
        // Subscriptions are set up once per fragment instance, before any view exists.
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mcash_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).run {
            setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setTitle(R.string.mcash_history_title)
            }
        }
        val listFrame = view.findViewById<McashHistoryRecyclerViewWrapper>(R.id.listFrame)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside apply a bare adapter names the RecyclerView's
            // own property.
            adapter = this@McashHistoryFragment.adapter
            addItemDecoration(McashHistoryItemDecoration(listFrame))
        }
    }

    override fun onResume() {
        super.onResume()
        // The balance is reloaded on every return to the screen; its change reloads the entries.
        viewModel.refreshMcashStatus()
        // No earlier check is recorded, so the system status is checked at once and then on its
        // interval while the screen is resumed.
        viewModel.loadPartnerData(0L)
    }

    override fun onPause() {
        // Ends the checks begun in onResume before the fragment leaves the resumed state.
        viewModel.clearPartnerData()
        super.onPause()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onMcashBalanceChangedEvent(event: McashBalanceChangedEvent) {
        // A balance change posted on the bus triggers the same reload as onResume.
        viewModel.refreshMcashStatus()
    }

    private fun observeViewModel() {
        viewModel.subscribe { state -> render(state) }

        // The progress dialog is shown while navigation loads and dismissed on any other value,
        // including the initial Uninitialized.
        viewModel.selectSubscribe(State::mcashTransactionNavigationAsync) { async ->
            if (async is Loading) progressDialogManager.showProgress() else progressDialogManager.dismiss()
        }

        // Handled once per result, so a recreated view does not open the transaction screen again.
        viewModel.asyncSubscribe(
            State::mcashTransactionNavigationAsync,
            uniqueOnly("transaction_navigation"),
            ::onTransactionNavigationFailed
        ) { mcashStatus ->
            startActivity(ActivityNavigator.createIntent(requireContext(), Route.McashTransactionRoute(mcashStatus)))
        }
    }

    private fun onTransactionNavigationFailed(error: Throwable) {
        // A not-allowed transaction gets its own dialog; every other error goes to the fallback
        // handler.
        if (error is TransactionNotAllowedException) {
            dialogManager.showDialog(DialogFactory.create(requireContext()) {
                NotAllowedDialogConfigurer.configure(this)
            })
        } else {
            agentFallbackErrorHandler.handleSubmitError(error)
        }
    }

    private fun render(state: State) {
        val items = buildItems(state)
        // The diff is taken against the rows still in the adapter before they are replaced.
        val result = DiffUtil.calculateDiff(HistoryDiffCallback(adapter.items.toList(), items))
        // The rows are swapped before dispatch, so the adapter already holds the new rows when the
        // updates are applied.
        adapter.items.clear()
        adapter.items.addAll(items)
        result.dispatchUpdatesTo(adapter.listUpdateCallback)
        // The loading row stays while more pages remain and the last request did not fail.
        val entryData = state.entryData
        // Example: with entries loaded, last false and the next page failing, the loading row
        // hides and the list ends at the last entry.
        adapter.setLoading(entryData != null && !entryData.last && state.entryAsync !is Fail)
    }

    /**
     * Balance first, then the filter bar, then either the failure row, the empty row or the entries.
     * Entries get a header whenever the day or the processing state changes from the row above.
     */
    private fun buildItems(state: State): List<McashHistoryItem> {
        val items = mutableListOf<McashHistoryItem>()
        // The balance row appears only once mcashData has loaded.
        state.mcashData?.let { items += McashHistoryItem.Deposit(it.mcashAmount, it.pendingAmount) }

        // One Filter row is built first and passed to every later row.
        val filter = McashHistoryItem.Filter(state.option.filter, state.option.sortBy)
        items += filter

        val entryData = state.entryData
        val entryAsync = state.entryAsync
        when {
            // A failure row appears only when no page has loaded yet; later failures leave the
            // loaded entries as they are.
            entryData == null && entryAsync is Fail -> items += McashHistoryItem.Failure(filter, entryAsync.error)
            // No row goes below the filter while no page has loaded and no failure is recorded.
            entryData == null -> Unit
            entryData.entries.isEmpty() -> items += McashHistoryItem.Empty(filter)
            else -> {
                // Only neighbouring entries are compared, so coming back to an earlier day or
                // state further down the list starts a new header.
                var lastHeader: McashHistoryItem.EntryHeader? = null
                entryData.entries.forEach { entry ->
                    val header = McashHistoryItem.EntryHeader(
                        filter,
                        DateUtils.startOfDay(entry.createdAt ?: Date(0)),
                        entry.status != McashEntryStatusDto.COMPLETED
                    )
                    if (header != lastHeader) {
                        items += header
                        lastHeader = header
                    }
                    // Each entry keeps the header it falls under.
                    items += McashHistoryItem.Entry(filter, header, entry)
                }
            }
        }
        return items
    }

    override fun onTransactionClick() {
        // The result comes back through mcashTransactionNavigationAsync, which observeViewModel
        // handles.
        viewModel.refreshTransactionNavigation()
    }

    override fun onSortByChanged(sortBy: McashSortByDto) {
        viewModel.setSortBy(sortBy)
    }

    /**
     * Opens the filter editor prefilled with [filter]; confirming applies the edited filter.
     */
    @SuppressLint("InflateParams")
    override fun onFilterChanged(filter: McashHistoryFilter) {
        // Inflated with no parent because the dialog supplies the container; the panel holds the
        // filter being edited.
        val view = DialogFactory.createInflater(requireContext()).inflate(R.layout.partial_mcash_history_filter, null, false)
        val panel = McashHistoryFilterPanel(view, filterActionHandler, filter)
        dialogManager.showDialog(DialogFactory.create(requireContext()) {
            setTitle(R.string.mcash_history_filter_dialog_title)
            setView(view)
            // Only confirming applies panel.filter; cancelling drops the edits.
            setPositiveButton(R.string.confirm) { _, _ -> viewModel.setFilter(panel.filter) }
            setNegativeButton(R.string.cancel)
        })
    }

    /**
     * Both period texts open the same range picker; the picked range becomes a manual period.
     */
    private val filterActionHandler = object : McashHistoryFilterPanel.FilterActionHandler {
        override fun onPeriodStartClick(panel: McashHistoryFilterPanel, filter: McashHistoryFilter) =
            showPeriodPicker(panel, filter)

        override fun onPeriodEndClick(panel: McashHistoryFilterPanel, filter: McashHistoryFilter) =
            showPeriodPicker(panel, filter)
    }

    private fun showPeriodPicker(panel: McashHistoryFilterPanel, filter: McashHistoryFilter) {
        DateRangeDialog.create(requireContext()) {
            setRange(filter.period.startDate, filter.period.endDate)
            setDefaultDate(Date())
            setListener(object : DateRangeDialog.Listener {
                override fun onSelected(startDate: Date, endDate: Date) {
                    // Builds on panel.filter, so the panel's other edits are kept and only the
                    // period changes.
                    panel.updateFilter(panel.filter.copy(period = McashHistoryFilter.Period.Manual(startDate, endDate)))
                }

                override fun onMaxDurationExceeded(startDate: Date, endDate: Date, maxDuration: Int) {
                    // Shows the limit the picker passes; the panel's filter stays unchanged.
                    toaster.show(getString(R.string.mcash_history_filter_max_duration_exceed, maxDuration))
                }
            })
        }.show()
    }

    override fun onRetry() {
        viewModel.reloadCurrentEntries()
    }

    /**
     * A long press on an entry has no action on this screen.
     */
    override fun onEntryAction(entry: McashEntryDto) = Unit

    override fun onLoadMore() {
        viewModel.loadNextPage()
    }
}
