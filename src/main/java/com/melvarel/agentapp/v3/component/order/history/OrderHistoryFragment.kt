/*
 * Shows one order's history as a list, driven by a view model's state. onCreate tracks the screen,
 * registers the fragment on the Otto bus and subscribes to state. onResume, pull-to-refresh and
 * bus events for this order each reload the order's events. One state subscription flattens the
 * selected tab's history into list items with buildItems and diffs them into the adapter; the
 * others drive the loading indicator, the error panel and failure toasts. The bus registration in
 * onCreate must stay paired with the unregistration in onDestroy.
 */
package com.melvarel.agentapp.v3.component.order.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import net.fenvinex.android.network.lastmile.common.model.ApiException
import app.api.error.isIgnorable
import app.mvrx.base.InjectableFragment
import app.ui.common.DeviceUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.melvarel.agentapp.R
import app.ui.binding.ConnectivityListBinding
import com.melvarel.agentapp.v3.common.model.event.OrderStatusChangedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.OrderHistoryEvent
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.component.widget.view.connection.ConnectionState
import net.fenvinex.android.component.widget.view.connection.RefreshListener
import net.fenvinex.android.lastmile.common.common.service.Toaster
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class OrderHistoryFragment : InjectableFragment() {

    @Inject
    lateinit var viewModelFactory: OrderHistoryViewModel.ViewModelFactory

    @Inject
    lateinit var toaster: Toaster

    @Inject
    lateinit var bus: Bus

    /**
     * Binds the view that onCreateView already inflated, so the binding is only usable while the
     * fragment has a view.
     */
    private val binding by viewBinding { fragment: OrderHistoryFragment ->
        ConnectivityListBinding.bind(fragment.requireView())
    }

    private val viewModel: OrderHistoryViewModel by fragmentViewModel()

    private val args: OrderHistoryArgs by args()

    private val adapter by lazy {
        // Tab clicks update the view model's selected tab before sending the tracking event, so
        // the list redraw starts from the state change and not from the event.
        OrderHistoryAdapter { tab ->
            viewModel.selectTab(tab)

            when (tab) {
                Tab.ALL -> OrderHistoryEvent.AllTabClickEvent(args.orderId)
                Tab.TIME -> OrderHistoryEvent.TimeTabClickEvent(args.orderId)
                Tab.INFO -> OrderHistoryEvent.InfoTabClickEvent(args.orderId)
                else -> return@OrderHistoryAdapter

            }.send()
        }
    }

    private val layoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    /**
     * Day precision means every entry on one calendar day maps to the same timestamp string, which
     * is what buildItems compares when it groups entries under one header.
     */
    private val entryHeaderDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    companion object {}

    private fun createEntryHeader(createdAt: Date, enableAnimation: Boolean): OrderHistoryItem.EntryHeader {
        val timestamp = entryHeaderDateFormat.format(createdAt)
        return OrderHistoryItem.EntryHeader(timestamp, enableAnimation)
    }

    /**
     * The result always starts with a Header, and an empty history gives just Header and Empty.
     * Otherwise entries are grouped under day headers. For example, Time(day A), Info(day A),
     * Info(day B) becomes Header, EntryHeader(A, animated), Entry(Time), Entry(Info),
     * EntryHeader(B, not animated), Entry(Info). A day's header keeps the animation flag of that
     * day's first entry.
     */
    private fun buildItems(tab: Tab, history: List<HistoryEntry>): List<OrderHistoryItem> {
        return mutableListOf<OrderHistoryItem>().apply {
            add(OrderHistoryItem.Header(tab))
            if (history.isEmpty()) {
                add(OrderHistoryItem.Empty)
                return@apply
            }

            var prevHeader: OrderHistoryItem.EntryHeader? = null
            for (item in history) {
                // Placeholders create no header and join the current day group, so a Placeholder
                // must not come first, or requireNotNull throws IllegalArgumentException.
                val header: OrderHistoryItem.EntryHeader? = when (item) {
                    is HistoryEntry.Placeholder -> null
                    is HistoryEntry.Time -> createEntryHeader(item.createdAt, true)
                    is HistoryEntry.Info -> createEntryHeader(item.createdAt, false)
                }
                if (header != null && header.timestamp != prevHeader?.timestamp) {
                    // Header with equal timestamp should not be added twice.
                    add(header)
                    prevHeader = header
                }
                add(OrderHistoryItem.Entry(item, requireNotNull(prevHeader), false))
            }

            // Sets the divider and the first/last flags of the entries.
            var lastItemIndex = -1
            var isFirstEntry = true
            for (i in 0 until size) {
                val item = get(i)
                val nextItem = getOrNull(i + 1)

                if (item !is OrderHistoryItem.Entry) continue

                // Info entries show a divider only before another Info entry, and other entries
                // show one unless an Info entry follows. Any EntryHeader or the end of the list
                // ends a run. In the example above, all three entries end up with no divider.
                val dividerVisible = if (item.history is HistoryEntry.Info) {
                    nextItem is OrderHistoryItem.Entry && nextItem.history is HistoryEntry.Info
                } else {
                    nextItem !is OrderHistoryItem.Entry || nextItem.history !is HistoryEntry.Info
                }
                set(i, item.copy(dividerVisible = dividerVisible, first = isFirstEntry))
                isFirstEntry = false
                lastItemIndex = i
            }
            // Every entry in a non-empty history creates an Entry, so the last one found in the
            // loop is the one marked last.
            if (lastItemIndex > -1) {
                val lastItem = get(lastItemIndex) as OrderHistoryItem.Entry
                set(lastItemIndex, lastItem.copy(last = true))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        appCompatActivity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        binding.toolbarTitleText.setText(R.string.order_history_title)

        // State is read once here, so the toolbar label and the long-click action keep this
        // snapshot and do not follow later state changes.
        withState(viewModel) { state ->
            val accountManager = viewModel.getAccountManager()
            val account = accountManager.requireAccount()
            val shortOrderNumber = state.shortOrderNumber?.takeIf { it.isNotEmpty() }

            // The order counts as managed when its monitoring partner is the signed-in account's
            // partner. Otherwise it shows the shared label on a contrast background. A null or
            // empty short number is left out of the joined text.
            val isManaged = state.monitoringPartnerId == account.partnerId
            val managedByLabel = getString(
                if (isManaged) R.string.order_detail_managed else R.string.order_detail_shared
            )
            binding.toolbarOrderNumberText.text = listOfNotNull(managedByLabel, shortOrderNumber).joinToString(" ")
            binding.toolbarOrderNumberText.setBackgroundResource(
                when {
                    isManaged -> 0
                    else -> R.drawable.bg_round_btn_contrast3
                }
            )
            // Copies the full order number and sends the tracking event only when those values
            // exist. Returning true consumes the long click either way.
            binding.toolbarOrderNumberText.setOnLongClickListener {
                state.longOrderNumber?.let { orderNumber ->
                    DeviceUtils.copyToClipboard(requireContext(), "order_history_order_number", orderNumber)
                    toaster.show(R.string.order_history_order_number_copied_to_clipboard)
                }
                state.orderId?.let { orderId ->
                    OrderHistoryEvent.OrderNumberLongClickEvent(orderId).send()
                }
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull-to-refresh reloads through the same view model call as onResume and the bus
        // handlers.
        binding.connIndicator.refreshListener = (object : RefreshListener {
            override fun onRefresh() {
                viewModel.loadOrderEvents()
            }
        })

        binding.recyclerView.apply {
            layoutManager = this@OrderHistoryFragment.layoutManager
            adapter = this@OrderHistoryFragment.adapter
            // Change animations are turned off.
            (itemAnimator as? SimpleItemAnimator)?.also { animator ->
                animator.supportsChangeAnimations = false
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the history each time the user comes back to the
        // screen.
        viewModel.loadOrderEvents()
    }

    override fun onDestroy() {
        // Unregisters before super so the bus stops delivering events to a fragment that is being
        // destroyed.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_order_history, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bus is registered here, before any view exists, and state subscriptions are set up
        // once per fragment instance rather than once per view.
        AppScreen.OrderHistoryScreen(args.orderId).track(this)
        bus.register(this)
        observeState()
    }

    @Subscribe
    fun onOrderStatusChanged(event: OrderStatusChangedEvent) {
        // Only events for the order this screen shows trigger a reload. If state has no orderId
        // yet, nothing matches.
        withState(viewModel) { state ->
            if (event.order.id == state.orderId) {
                viewModel.loadOrderEvents()
            }
        }
    }

    @Subscribe
    fun onOrderUpdated(event: OrderUpdatedEvent) {
        withState(viewModel) { state ->
            if (event.order.id == state.orderId) {
                viewModel.loadOrderEvents()
            }
        }
    }

    /**
     *  State observing
     */
    private fun observeState() {
        // Loading and Fail map to the indicator's LOADING and OFFLINE states. A Fail also shows
        // the error panel, with the general message plus the specific reason on a second line when
        // one exists.
        viewModel.selectSubscribe(State::data) { dataAsync ->
            binding.connIndicator.state = (
                when (dataAsync) {
                    is Loading -> ConnectionState.LOADING
                    is Fail -> ConnectionState.OFFLINE
                    else -> ConnectionState.IDLE
                }
            )

            binding.errorView.isVisible = dataAsync is Fail
            binding.errorText.text = (dataAsync as? Fail)?.error?.let { error ->
                val failedToLoad = getString(R.string.failed_to_load_data)
                val reason = ErrorMessages.createMessage(error, requireContext())
                if (reason.isNotEmpty()) {
                    String.format("%s\n%s", failedToLoad, reason)
                } else {
                    failedToLoad
                }
            }
        }

        // uniqueOnly keyed "dataAsync" keeps the same failure from being toasted again when the
        // subscription is replayed. An unassigned order gets its own message.
        viewModel.asyncSubscribe(State::data, uniqueOnly("dataAsync"), onFail = onFail@{ throwable ->
            val message = when (throwable) {
                is OrderHistoryViewModel.OrderNotAssignedException -> {
                    getString(R.string.order_history_inaccessible_order)
                }
                else -> {
                    // && binds tighter than ||, so network ApiExceptions and ignorable errors both
                    // return without a toast, leaving only the offline indicator and error panel.
                    if (throwable is ApiException && throwable.errorType == ApiException.ErrorType.NETWORK || isIgnorable(throwable)) {
                        return@onFail
                    }
                    ErrorMessages.createMessage(throwable, requireContext())
                }
            }
            toaster.show(message)
        })

        // Runs on both data and tab changes, so switching tabs rebuilds the list from the already
        // loaded data without reloading.
        viewModel.selectSubscribe(State::data, State::selectedTab) { dataAsync, selectedTab ->
            when (dataAsync) {
                is Success -> {
                    val data = dataAsync()
                    val history = when (selectedTab) {
                        Tab.ALL -> data.allHistories
                        Tab.INFO -> data.infoHistories
                        Tab.TIME -> data.timeHistories
                    }
                    val newItems = buildItems(selectedTab, history)
                    // The diff must be computed against the adapter's old items before they are
                    // replaced, and dispatched only after the new items are in place.
                    val diff = DiffCallback(adapter.items, newItems).let { DiffUtil.calculateDiff(it) }
                    adapter.items.apply {
                        clear()
                        addAll(newItems)
                    }
                    diff.dispatchUpdatesTo(adapter.updateTarget())
                }
                else -> {
                    // Loading and Fail empty the list and jump to the top, so the next Success
                    // diffs against an empty list and every row comes in as an insert.
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Lets DiffUtil match rows across rebuilds, so unchanged rows keep their views and changed
     * flags only rebind their own rows.
     */
    private class DiffCallback(
        private val oldItems: List<OrderHistoryItem>,
        private val newItems: List<OrderHistoryItem>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // There is only one Header and one Empty per list, and day headers are matched by type
            // alone, so any two of the same kind count as the same row and a changed day only
            // rebinds it.
            return when (oldItem) {
                is OrderHistoryItem.Header -> newItem is OrderHistoryItem.Header

                // An entry is the same when both its id and its history type match.
                is OrderHistoryItem.Entry -> newItem is OrderHistoryItem.Entry && oldItem.history.id == newItem.history.id && oldItem.history.javaClass == newItem.history.javaClass
                is OrderHistoryItem.EntryHeader -> newItem is OrderHistoryItem.EntryHeader
                is OrderHistoryItem.Empty -> newItem is OrderHistoryItem.Empty
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Contents compare with equals, so a changed tab, timestamp, divider, first or last
            // flag triggers a rebind. Empty has no content to compare.
            return when (oldItem) {
                is OrderHistoryItem.Header -> newItem is OrderHistoryItem.Header && oldItem == newItem
                is OrderHistoryItem.Entry -> newItem is OrderHistoryItem.Entry && oldItem == newItem
                is OrderHistoryItem.EntryHeader -> newItem is OrderHistoryItem.EntryHeader && oldItem == newItem
                is OrderHistoryItem.Empty -> newItem is OrderHistoryItem.Empty
            }
        }

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

    }
}
