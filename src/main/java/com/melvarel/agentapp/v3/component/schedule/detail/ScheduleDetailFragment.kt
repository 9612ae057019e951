/*
 * Shows one week of a schedule as two horizontally paging lists, a header strip and a body, backed
 * by ScheduleDetailViewModel. When the view is created, both adapters are built and scrolled to
 * the week containing the argument date, and then snap listeners are attached. When either list
 * settles on a week, its listener moves the other list to that week and tells the view model to
 * select it. Once the activity exists, the toolbar, screen tracking and view-model subscriptions
 * are set up. The subscriptions update the title, the header's selected state, both adapters'
 * schedules, error handling and the loading indicator.
 */
package com.melvarel.agentapp.v3.component.schedule.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.PagerSnapHelper
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import app.mvrx.base.MvRxFragment
import com.melvarel.agentapp.R
import com.melvarel.agentapp.common.ui.calendar.WeekSnapListener
import app.ui.binding.AttendanceBinding
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.base.AgentDelegatingFragment
import com.melvarel.agentapp.v3.common.service.AppScreen
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.v3.base.DialogFactory
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale

class ScheduleDetailFragment : MvRxFragment(), ConnectivityView {

    private val binding by viewBinding(AttendanceBinding::bind)
    private val viewModel: ScheduleDetailViewModel by fragmentViewModel()

    /**
     * Lazy because the activity and application are only reachable after the fragment is attached;
     * it is first built when the guide button is clicked or a load error arrives, and it fails
     * with a cast error if the host is not an AppCompatActivity.
     */
    private val presenter by lazy {
        AgentDelegatingFragment(
            this, DialogManager.create(activity as AppCompatActivity),
            (requireActivity().application as AgentApplication).injector)
    }

    private val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
    private val args: ScheduleDetailArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_schedule_detail, container, false)

    private lateinit var headerAdapter: WeekAdapter
    private lateinit var headerSnapListener: WeekSnapListener

    private lateinit var bodyAdapter: SelectableWeekAdapter
    private lateinit var bodySnapListener: WeekSnapListener

    /**
     * Installs the layout's toolbar as the activity's action bar with up navigation and a visible
     * title, so the title set in observeViewModel appears there.
     */
    private fun setupToolbar(): ActionBar? {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        return activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * Keeps the header and body week lists scrolled to the same week and opens the guide dialog,
     * whose content is inflated without a parent.
     */
    @SuppressLint("InflateParams")
    private fun setupRecyclerSnapping() {
        val headerSnapHelper = PagerSnapHelper()
        headerSnapHelper.attachToRecyclerView(binding.headerRecyclerView)
        // Positions are translated through the Week value, so the body scrolls to the index its
        // own adapter reports for that week rather than reusing the header's index.
        headerSnapListener = WeekSnapListener(headerSnapHelper) { pos ->
            val week = headerAdapter.weekAt(pos)
            val visibleSnapPosition = bodyAdapter.weekIndexOf(week)
            // Scrolls only when the body is not already on that week, and stopScroll cancels any
            // fling in progress so the smooth scroll starts from a still list.
            if (bodySnapListener.currentPosition(binding.bodyRecyclerView)
                != visibleSnapPosition) {
                binding.bodyRecyclerView.stopScroll()
                binding.bodyRecyclerView.smoothScrollToPosition(visibleSnapPosition)
            }

            // Every settled header swipe selects its week, even when the body was already aligned.
            viewModel.selectWeek(week)
        }
        binding.headerRecyclerView.addOnScrollListener(headerSnapListener)

        val bodySnapHelper = PagerSnapHelper()
        bodySnapHelper.attachToRecyclerView(binding.bodyRecyclerView)
        // Mirror of the header listener; it reads headerSnapListener, which is assigned earlier in
        // this method, so both lateinit listeners exist before any scroll event can arrive.
        bodySnapListener = WeekSnapListener(bodySnapHelper) { pos ->
            val week = bodyAdapter.weekAt(pos)
            val visibleSnapPosition = headerAdapter.weekIndexOf(week)
            if (headerSnapListener.currentPosition(binding.headerRecyclerView)
                != visibleSnapPosition) {
                binding.headerRecyclerView.stopScroll()
                binding.headerRecyclerView.smoothScrollToPosition(visibleSnapPosition)
            }

            viewModel.selectWeek(week)
        }
        binding.bodyRecyclerView.addOnScrollListener(bodySnapListener)

        binding.guideButton.setOnClickListener(DebouncedClickListener {
            presenter.dialogManager.showDialog(
                DialogFactory.create(requireContext()) {
                    setTitle(R.string.schedule_present_guide_title)
                    setView(
                        layoutInflater.inflate(
                            R.layout.partial_schedule_present_guide, null, false
                        )
                    )

                    setPositiveButton(R.string.confirm)
                }
            )
            true
        })
    }

    private fun setupAdapters() {
        // Both lists start on the index of this week with scrollToPosition, a jump without
        // animation, so the first frame already shows the requested week.
        val currentWeek = Week.weekOf(args.date)
        headerAdapter = WeekAdapter(null, null)
        binding.headerRecyclerView.setHasFixedSize(true)
        binding.headerRecyclerView.adapter = headerAdapter
        binding.headerRecyclerView.itemAnimator = ScheduleDetailItemAnimator()
        binding.headerRecyclerView.layoutManager = WeekLinearLayoutManager(requireContext())
        binding.headerRecyclerView.scrollToPosition(headerAdapter.weekIndexOf(currentWeek))

        bodyAdapter = SelectableWeekAdapter(null, null)
        binding.bodyRecyclerView.setHasFixedSize(true)
        binding.bodyRecyclerView.adapter = bodyAdapter
        binding.bodyRecyclerView.itemAnimator = ScheduleDetailItemAnimator()
        binding.bodyRecyclerView.layoutManager = WeekLinearLayoutManager(requireContext())
        binding.bodyRecyclerView.scrollToPosition(bodyAdapter.weekIndexOf(currentWeek))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are created first because the snap callbacks set up next read both adapters.
        setupAdapters()
        setupRecyclerSnapping()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is in the view, so it is set up once the view exists.
        setupToolbar()
        // Runs after onViewCreated, so bodyAdapter and headerAdapter are initialised before any
        // subscription below reads them.
        registerEvents()
        observeViewModel()
    }

    private fun registerEvents() {
        // Screen tracking is tied to this fragment's lifecycle rather than started and stopped by
        // hand.
        AppScreen.DriverScheduleDetailScreen.trackWithFragmentLifecycle(this)
    }

    private fun observeViewModel(): Disposable {
        // The title formats the day at index 3 of the week, so weekDays must hold at least four
        // entries.
        viewModel.selectSubscribe(this, State::week) { week ->
            binding.toolbar.title = dateFormat.format(week.weekDays[3].date)
            binding.headerFrame.isSelected = bodyAdapter.isWeekSelected(week)
            // The listener is replaced on every week change, so the header frame only follows
            // check changes for the currently selected week.
            bodyAdapter.weekCheckedListener = { weekInList, checked ->
                if (week == weekInList) {
                    binding.headerFrame.isSelected = checked
                }
            }
        }

        // Both lists render from the same schedule map, so the header and body stay consistent for
        // each week.
        viewModel.selectSubscribe(this, State::asyncMap) { asyncMap ->
            headerAdapter.setSchedules(asyncMap)
            bodyAdapter.setSchedules(asyncMap)
        }

        // uniqueOnly with an id makes MvRx deliver each state value at most once to this
        // subscription, so a Fail that was already handled is not shown again after the view is
        // recreated.
        return viewModel.selectSubscribe(
            this,
            State::selectedAsync,
            uniqueOnly("selected_error")
        ) { async ->
            when (async) {
                is Fail -> presenter.errorHandler.handleLoadError(
                    async.error,
                    binding.coordinatorRoot
                ) { viewModel.reloadCurrentWeek() }
                else -> {}
            }

            // The progress overlay shows only while loading; Uninitialized, Success and Fail all
            // hide it.
            binding.loadingProgress.container.visibility =
                if (async is Loading) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Formats the year, a dot, then the month without a leading zero, using the device's
         * default locale.
         */
        const val DATE_PATTERN = "yyyy.M"
    }
}
