/*
 * Shows a paged, refreshable list of McashSchedulerDto items held in McashAdjustmentViewModel's
 * state, with three status tabs, a category filter dialog and a date-order toggle. onCreate
 * registers with the Otto bus and subscribes to state slices. Those subscriptions drive the
 * RecyclerView, the empty, error and loading views, and the button labels and styles. User actions
 * only call view model setters (setSelectedTab, setFilter, setSortBy, refresh, loadNextPage) and
 * the results come back through state. The list is refreshed on each onResume, on pull-to-refresh,
 * and on McashAdjustmentAddedEvent while the fragment is at least STARTED.
 */
package com.melvarel.agentapp.v3.component.mcash.adjustment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.agentapp.R
import app.ui.binding.OrderListBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.model.event.McashAdjustmentAddedEvent
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.mvrx.base.InjectableFragment
import app.ui.widget.DebouncedClickListener
import app.ui.widget.LoadingFooterAdapter
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.network.lastmile.common.model.McashSchedulerDto
import net.fenvinex.android.network.lastmile.common.model.McashSortByDto

class McashAdjustmentFragment : InjectableFragment(), ConnectivityView,
    McashAdjustmentFilterDialog.FilterSelectionListener {

    @Inject
    lateinit var viewModelFactory: McashAdjustmentViewModel.Factory

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var bus: Bus

    private val binding: OrderListBinding by viewBinding(OrderListBinding::bind)
    private val viewModel: McashAdjustmentViewModel by fragmentViewModel()
    /**
     * Built lazily so the footer callback can reach viewModel. When the loading footer comes into
     * view, onLoadMore asks the view model for the next page.
     */
    private val adapter by lazy {
        McashSchedulerAdapter(object : LoadingFooterAdapter.Listener {
            override fun onLoadMore() {
                viewModel.loadNextPage()
            }
        })
    }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    /**
     * Stored in the RecyclerView's tag as a snapshot of what the shown list was built from.
     * Data-class equality lets the next state emission tell whether only the items changed or the
     * whole query changed.
     */
    private data class ListOptions(
        val hasData: Boolean,
        val filter: McashAdjustmentFilter,
        val sortBy: McashSortByDto,
        val selectedTab: State.Tab
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mcash_adjustment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupTabListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    /**
     * Bus registration and state subscriptions start here rather than in onViewCreated, so they
     * cover the fragment's whole lifetime until onDestroy unregisters the bus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        registerBus()
        observeViewModel()
    }

    /**
     * Refreshes on every return to the foreground, which also covers bus events dropped while the
     * fragment was stopped.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBus()
    }

    override fun onFilterApplied(filter: McashAdjustmentFilter) {
        viewModel.setFilter(filter)
    }

    @Suppress("unused")
    @Subscribe
    fun onMcashAdjustmentAddedEvent(event: McashAdjustmentAddedEvent) {
        // Events that arrive below STARTED are ignored, because the onResume refresh reloads the
        // list anyway.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        viewModel.refresh()
    }

    private fun setupToolbar(): ActionBar? {
        // The cast fails if the host activity is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        val actionBar = appCompatActivity.supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.mcash_adjustment_title)
        }
        return actionBar
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = this@McashAdjustmentFragment.layoutManager
            adapter = this@McashAdjustmentFragment.adapter
            addItemDecoration(McashAdjustmentDividerDecoration(requireContext()))
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        binding.refreshLayout.apply {
            setColorSchemeColors(getThemeColor(R.attr.vroongContentPrimary))
            setProgressBackgroundColorSchemeColor(getThemeColor(R.attr.vroongControlForeground))
        }
    }

    private fun setupTabListeners() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // 진행 중 탭
        binding.tabInProgressButton.setOnClickListener(DebouncedClickListener {
            viewModel.setSelectedTab(State.Tab.IN_PROGRESS)
            true
        })

        // 정산 완료 탭
        binding.tabCompletedButton.setOnClickListener(DebouncedClickListener {
            viewModel.setSelectedTab(State.Tab.COMPLETED)
            true
        })

        // 중지 탭
        binding.tabStoppedButton.setOnClickListener(DebouncedClickListener {
            viewModel.setSelectedTab(State.Tab.STOPPED)
            true
        })
    }

    /**
     * The return value is only the load-more subscription; the selectSubscribe calls above it are
     * not included.
     */
    private fun observeViewModel(): Disposable {
        viewModel.selectSubscribe(State::data) {
            binding.recyclerView.isVisible = it != null
            // A non-null list with zero schedulers shows both the list and the empty view; a null
            // list hides both.
            binding.emptyView.isVisible = it != null && it.schedulers.isEmpty()
        }
        viewModel.selectSubscribe(
            State::data,
            State::refreshAsync
        ) { data, refresh ->
            binding.errorView.isVisible = data == null && refresh is Fail<*>
            // The error view appears only when nothing has loaded yet and the refresh failed. A
            // failed refresh over existing data keeps the old list and is reported through the
            // handler further down. If ErrorMessages returns a non-blank message, it goes on a
            // second line under the generic text.
            if (data == null && refresh is Fail<*>) {
                var errorText = getString(R.string.failed_to_load_data)
                val cause = refresh.error
                val errorMessage = ErrorMessages.createMessage(cause, requireContext())
                if (errorMessage.isNotBlank()) {
                    errorText = String.format("%s\n%s", errorText, errorMessage)
                }
                binding.errorText.text = errorText
            }
        }
        viewModel.selectSubscribe(
            State::data,
            State::filter,
            State::sortBy,
            State::selectedTab
        ) { data, filter, sortBy, selectedTab ->
            val oldTag = binding.recyclerView.tag as? ListOptions
            // The new options are stored before the comparison, so oldTag holds the previous
            // emission's options. It is null on the first emission, which forces a full reset.
            binding.recyclerView.tag = ListOptions(data != null, filter, sortBy, selectedTab)
            // Example: a refresh with the same tab, filter and sort gives equal options, so the
            // rows are diffed in place. Switching from NEWEST_FIRST to OLDEST_FIRST makes the
            // options unequal, so the list is replaced and scrolled to the top.
            if (data != null && oldTag == binding.recyclerView.tag) {
                applyItemsWithDiff(data.schedulers)
            } else {
                setItems(data?.schedulers ?: listOf())
            }
            // The loading footer stays visible until the data reports endOfList. Its onLoadMore
            // then keeps asking for further pages.
            adapter.setLoading(data != null && !data.endOfList)
        }
        viewModel.selectSubscribe(State::filter) { filter ->
            binding.categoryFilterText.isVisible =
                filter.entryMainCategories != McashAdjustmentFilter.defaultEntryMainCategories
            // The listener is set again on each filter change so the dialog always opens with the
            // current filter.
            binding.showFilterButton.setOnClickListener(DebouncedClickListener {
                McashAdjustmentFilterDialog.show(childFragmentManager, filter)
                true
            })
        }
        viewModel.selectSubscribe(State::sortBy) { sortBy ->
            binding.sortByButton.setOnClickListener(DebouncedClickListener {
                // The listener captures the sortBy of this emission, so a tap flips it:
                // NEWEST_FIRST becomes OLDEST_FIRST and back.
                val nextSortBy = when (sortBy) {
                    McashSortByDto.NEWEST_FIRST -> McashSortByDto.OLDEST_FIRST
                    McashSortByDto.OLDEST_FIRST -> McashSortByDto.NEWEST_FIRST
                }
                viewModel.setSortBy(nextSortBy)
                true
            })
            binding.sortByButton.setText(
                when (sortBy) {
                    // Newest-first shows the descending-date label, and oldest-first shows the
                    // ascending one.
                    McashSortByDto.NEWEST_FIRST -> R.string.mcash_adjustment_order_date_desc
                    McashSortByDto.OLDEST_FIRST -> R.string.mcash_adjustment_order_date_asc
                }
            )
        }
        // 선택된 탭에 따라 스타일 업데이트
        viewModel.selectSubscribe(State::selectedTab) { selectedTab ->
            styleTabButton(binding.tabInProgressButton, selectedTab == State.Tab.IN_PROGRESS)
            styleTabButton(binding.tabCompletedButton, selectedTab == State.Tab.COMPLETED)
            styleTabButton(binding.tabStoppedButton, selectedTab == State.Tab.STOPPED)
        }
        viewModel.selectSubscribe(
            State::refreshAsync,
            uniqueOnly("refresh_async")
        ) {
            // uniqueOnly makes each refresh result reach this block once, so the same failure is
            // not handled again when the subscription is re-established. The handler's retry
            // action calls refresh again.
            if (it is Fail) {
                agentFallbackErrorHandler.handleLoadError(it.error, binding.contentLayout) {
                    viewModel.refresh()
                }
            }
            // The pull-to-refresh spinner follows the refresh request, whatever started it.
            binding.refreshLayout.isRefreshing = it is Loading
        }
        return viewModel.asyncSubscribe(
            State::loadMoreAsync,
            uniqueOnly("load_more_error"),
            onFail = {
                agentFallbackErrorHandler.handleLoadError(it, binding.contentLayout) {
                    // A failed page load retries with loadNextPage; the current list and refresh
                    // state are left as they are.
                    viewModel.loadNextPage()
                }
            }
        )
    }

    /**
     * Both the background and the text appearance are set on every call, so a button that loses
     * selection goes back to the normal look.
     */
    private fun styleTabButton(button: Button, isSelected: Boolean) {
        button.background = ContextCompat.getDrawable(
            requireContext(),
            if (isSelected) R.drawable.bg_tab_standard_selected else R.drawable.bg_tab_standard_normal
        )
        TextViewCompat.setTextAppearance(
            button,
            if (isSelected) R.style.TextAppearance_Vroong_Accent_Regular_14
            else R.style.TextAppearance_Vroong_ContentPrimary_Regular_14
        )
    }

    // 테마 속성의 색상 값을 구한다
    private fun getThemeColor(attr: Int): Int {
        val context = requireContext()
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        val resourceId = value.resourceId
        // A resourceId of 0 means the attribute holds a literal color in value.data. Otherwise it
        // points to a color resource, which is resolved against the context.
        return if (resourceId == 0) value.data else ContextCompat.getColor(context, resourceId)
    }

    /**
     * Used whenever the query options change or there is no data. It clears and refills the
     * adapter's own list, notifies a full reload, and jumps to the top.
     */
    private fun setItems(schedulers: List<McashSchedulerDto>) {
        adapter.items.clear()
        adapter.items.addAll(schedulers)
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(0)
    }

    private fun applyItemsWithDiff(schedulers: List<McashSchedulerDto>) {
        // The diff is computed first, because the callback reads adapter.items as the old list and
        // the following lines overwrite it. Only the calculated inserts, removals, moves and
        // changes are then dispatched.
        val diffResult = DiffUtil.calculateDiff(McashSchedulerDiffCallback(adapter.items, schedulers))
        adapter.items.clear()
        adapter.items.addAll(schedulers)
        diffResult.dispatchUpdatesTo(adapter.listUpdateCallback)
    }

    private fun registerBus() {
        bus.register(this)
    }

    private fun unregisterBus() {
        bus.unregister(this)
    }

    private fun injectDependencies() {
        // Ties the CacheAdjustScreen entry to this fragment's lifecycle. It is called first in
        // onCreate, before the bus and state subscriptions are set up.
        AppScreen.CacheAdjustScreen
            .trackWithFragmentLifecycle(this)
    }
}
