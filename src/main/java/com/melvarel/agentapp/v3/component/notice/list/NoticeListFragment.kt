/*
 * Shows a paged list of announcements from a Mavericks view model and renders its data,
 * refreshAsync and loadMoreAsync fields into the recycler, error, empty and progress views. The
 * adapter's load-more callback and the error retry actions call back into the view model. Tapping
 * a notice opens its detail route and sends a click event. The fragment is registered on the Otto
 * bus from onCreate until onDestroy, so read-marking events posted elsewhere are passed to the
 * view model.
 */
package com.melvarel.agentapp.v3.component.notice.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.mvrx.base.InjectableFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.R
import app.ui.binding.RecyclerContentBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.event.NoticeMarkedAsReadEvent
import com.melvarel.agentapp.v3.common.service.AnnouncementEvent
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

class NoticeListFragment : InjectableFragment(), ConnectivityView {

    @Inject lateinit var viewModelFactory: NoticeListViewModel.Factory
    @Inject lateinit var bus: Bus
    @Inject lateinit var agentFallbackErrorHandler: ErrorHandler

    private val binding by viewBinding(RecyclerContentBinding::bind)
    private val viewModel: NoticeListViewModel by fragmentViewModel()

    /**
     * Created lazily once per fragment instance, so the layout manager and adapter, with its item
     * list, outlive a destroyed view and are reattached by setupRecyclerView.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private val adapter: NoticeListAdapter by lazy {
        NoticeListAdapter(object : NoticeListAdapter.ActionHandler {
            override fun onNoticeClick(notice: AnnouncementDto) {
                // The route carries both the id and the full DTO, and the click event is sent
                // after the activity start is requested.
                startActivity(ActivityNavigator.createIntent(requireContext(), Route.NoticeDetailRoute(notice.id, notice)))
                AnnouncementEvent.AnnouncementClick(notice.id).send()
            }

            // The adapter decides when to ask for more, and the view model decides which page
            // comes next.
            override fun onLoadMore() = viewModel.loadNextPage()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notice_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar(): ActionBar? {
        // The cast fails unless the host is an AppCompatActivity, and the toolbar comes from the
        // inflated layout, so this must run after onCreateView.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.toolbar)
        return appCompatActivity.supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.notice_list_title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = this@NoticeListFragment.layoutManager
            adapter = this@NoticeListFragment.adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen tracking, bus registration and state observation are set up here, before any view
        // exists, and last for the whole fragment lifetime.
        registerEvents()
        registerBus()
        observeState()
    }

    private fun registerEvents() {
        AppScreen.NoticeListScreen.trackWithFragmentLifecycle(this)
    }

    private fun registerBus() {
        bus.register(this)
    }

    private fun observeState() = viewModel.let { model ->
        // The full-screen error is shown only while nothing has been loaded yet
        model.selectSubscribe(State::data, State::refreshAsync) { data, async ->
            binding.errorView.isVisible = data == null && async is Fail
            // For example, a Fail whose created message is "timeout" shows the base text, a
            // newline, then "timeout". An empty message leaves only the base text, and any
            // non-Fail state clears the text to null.
            binding.errorText.text = when (async) {
                is Fail -> {
                    var errorMessage = getString(R.string.failed_to_load_data)
                    val message = ErrorMessages.createMessage(async.error, requireContext())
                    if (message.isNotEmpty()) errorMessage = String.format("%s\n%s", errorMessage, message)
                    errorMessage
                }
                else -> null
            }
        }
        // uniqueOnly with a fixed id makes a given failure be handled once rather than again when
        // the state is redelivered. The retry action refreshes the whole list.
        model.selectSubscribe(State::refreshAsync, uniqueOnly("refresh_error")) { async ->
            if (async is Fail) {
                agentFallbackErrorHandler.handleLoadError(
                    async.error,
                    binding.contentRoot
                ) {
                    viewModel.refresh()
                }
            }
            // The partial progress shows during any refresh, including one that runs while old
            // data is still on screen.
            binding.partialLoadingProgress.container.isVisible = async is Loading
        }
        model.asyncSubscribe(
            State::loadMoreAsync,
            uniqueOnly("load_more_error"),
            onFail = { throwable ->
                agentFallbackErrorHandler.handleLoadError(
                    throwable,
                    binding.contentRoot
                ) {
                    viewModel.loadNextPage()
                }
            }
        )
        // Null data means nothing has loaded yet, so the empty view appears only for a loaded list
        // with no items.
        model.selectSubscribe(State::data) { data ->
            binding.emptyView.isVisible = data != null && data.items.isEmpty()
            when {
                data != null -> {
                    // The diff must be computed against adapter.items before they are replaced.
                    // For example, old [A, B] and new [A, B, C], with A and B as the same
                    // instances, yields one insert at position 2.
                    val result = DiffUtil.calculateDiff(
                        AnnouncementDiffCallback(
                            adapter.items,
                            data.items
                        )
                    )

                    adapter.items.apply {
                        clear()
                        addAll(data.items)
                    }
                    result.dispatchUpdatesTo(adapter.listUpdateCallback)
                    // The loading footer stays while more pages remain and goes away at endOfList.
                    adapter.setLoading(!data.endOfList)
                }
                else -> {
                    // Without a diff, a full reset is needed to drop stale rows when data becomes
                    // null.
                    adapter.items.clear()
                    adapter.notifyDataSetChanged()
                    adapter.setLoading(false)
                }
            }
        }
    }

    private fun unregisterBus() {
        bus.unregister(this)
    }

    override fun onDestroy() {
        // Unregistering before super stops bus events from reaching a fragment that is being
        // destroyed.
        unregisterBus()
        super.onDestroy()
    }

    @Subscribe
    fun onNoticeMarkedAsRead(event: NoticeMarkedAsReadEvent) {
        // The fragment only forwards the event, and the view model updates the state that the data
        // subscription then redraws.
        viewModel.markAsRead(event.announcement)
    }

    private class AnnouncementDiffCallback(
        private val oldItems: List<AnnouncementDto>,
        private val newItems: List<AnnouncementDto>
    ) : DiffUtil.Callback() {

        /**
         * This compares references, not ids, so a newly fetched DTO with the same id counts as a
         * different item and is diffed as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] === newItems[newItemPosition]
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This is reached only for pairs matched by reference, so the ids always agree and no
            // change update is dispatched.
            return oldItems[oldItemPosition].id == newItems[newItemPosition].id
        }
    }

}
