/*
 * Hosts a three-page order list (submitted, in progress, completed) with tab headers that show
 * counts, urgency badges and agent money and pickup-delay text. Subclasses supply the view model,
 * the container views, the state properties and the submitted page. This base class pushes agent
 * polls, my-orders states and bus account events into the view model, and its selectSubscribe
 * callbacks write that state back to the views. A shared Date subject is fed every 20 seconds
 * while the fragment is started, and each value re-runs the urgency callback. Subscriptions made
 * in onCreate last until ON_DESTROY, and those made in onStart end at ON_STOP.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import app.mvrx.base.InjectableFragment
import app.prefs.select
import app.ui.widget.DebouncedClickListener
import com.airbnb.mvrx.args
import com.shared.order.list.item.view.urgency.model.UrgencyLevel
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.model.event.OrderFilteringChangedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.OrderListEvent
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.component.main.MainActivity
import com.melvarel.agentapp.v3.component.order.list.content.completed.CompletedOrderListFragment
import com.melvarel.agentapp.v3.component.order.list.content.inprogress.InprogressOrderListFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.redux.rx.bindTo

abstract class MiviRioFragment<S : MiviRioState> : InjectableFragment() {
  @Inject lateinit var experimentConfig: ExperimentConfig
  @Inject lateinit var bus: Bus
  @Inject lateinit var commonService: AppPreferences
  /**
   * Shared clock: the ticker writes to it, observeStandardTime reads from it, and the urgency
   * block reads its current value directly, so it must already hold a Date by then.
   */
  @Inject lateinit var standardTimeSubject: BehaviorSubject<Date>
  @Inject lateinit var agentManager: AgentStatusPoller
  @Inject lateinit var myOrderManager: MyOrdersManager
  @Inject lateinit var accountManager: AccountManager
  protected abstract val viewModel: MiviRioViewModel<S>
  protected abstract val containerViews: ContainerViews
  protected abstract val stateBindings: MiviRioStateProperties<S>
  /**
   * Its containerView becomes the custom view of tab 0.
   */
  protected abstract val submittedBinding: PendingDistanceViewHolder
  /**
   * Builds page 0 of the pager. The adapter calls it only when it has no fragment for that
   * position.
   */
  protected abstract fun createSubmittedFragment(): Fragment

  /**
   * Inflated with no parent on first use. That use can happen in setupTabs or in a view model
   * callback, whichever comes first.
   */
  private val inProgressBinding: InProgressTabViewHolder by lazy {
    InProgressTabViewHolder.inflate(layoutInflater, null)
  }

  private val completedBinding: CompletedTabViewHolder by lazy {
    CompletedTabViewHolder.inflate(layoutInflater, null)
  }

  /**
   * Read once through the mvrx args delegate. updateArgs does not replace it.
   */
  private val args: MiviRioArgs by args()

  /** Re-applied with every standard time tick while the urgency badges are shown. */
  private var standardTimeCallback: ((Date) -> Unit)? = null

  private val pagerAdapter by lazy {
    // Positions 0 to 2 here match the tab indices 0 to 2 in setupTabs, so each custom tab view
    // sits over its own page.
    object : FragmentPagerAdapter(childFragmentManager, 1) {
      override fun getCount() = 3
      override fun getItem(position: Int): Fragment {
        return when (position) {
          0 -> createSubmittedFragment()
          1 -> createInProgressFragment()
          2 -> createCompletedFragment()
          else -> throw IllegalArgumentException("Illegal adapter position: $position")
        }
      }
    }
  }

  private val eventSubscriber = object {
    @Subscribe
    fun onAccountUpdated(event: AccountUpdatedEvent) = this@MiviRioFragment.onAccountUpdated(event)

    @Subscribe
    fun onOrderFilteringChangedEvent(event: OrderFilteringChangedEvent) {
      viewModel.setOrderFilteringEnabled(event.enabled)
    }
  }

  /**
   * Lazy, so the mode is read on first use, after injection, and stays fixed for this fragment
   * instance.
   */
  protected val experimentStatus by lazy { experimentConfig.getMode() }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Registers before the account sync below, so an AccountUpdatedEvent posted afterwards can
    // reach the view model.
    registerBus()
    // Seeds the view model from the current account, so the state is correct before any account
    // event arrives.
    syncAgentStatus()
    syncSubmittedOrderFeature()
    observeViewModel()
    // Subscribed after observeViewModel; the BehaviorSubject replays its latest Date at once to
    // onStandardTimeUpdated.
    observeStandardTime()
    observeMyOrders()
    observeAgentFilterState()
  }

  override fun onStart() {
    super.onStart()
    // The ticker and the unread-notice stream stop at ON_STOP, so they are rebuilt here on every
    // start, and the orders are refreshed each time.
    startStandardTimeTicker()
    observeUnreadNotice()
    refreshMyOrders()
  }

  override fun onViewCreated(view: View, bundle: Bundle?) {
    super.onViewCreated(view, bundle)
    // Tabs must exist before bindClickListeners and before any tab selection touches the pager.
    setupTabs()
    bindClickListeners()
  }

  override fun onDestroy() {
    // Unregisters before super so no bus event reaches a fragment that is being torn down.
    unregisterBus()
    super.onDestroy()
  }

  fun updateArgs(args: MiviRioArgs) {
    // While there is no view the call is dropped, and setupTabs later selects the tab from the
    // fragment's own args.
    if (view != null) selectTabForStatus(args.tab)
  }

  protected open fun onAccountUpdated(event: AccountUpdatedEvent) {
    // Each account field goes through its own wrapper to the matching view model setter.
    event.runIfChanged({ it.agentStatus }, SetAgentStatusFunction(viewModel::setAgentStatus))
    event.runIfChanged({ it.submittedOrderFeatureGranted }, SetSubmittedOrderFeatureFunction(viewModel::setSubmittedOrderFeatureGranted))
  }

  protected open fun bindClickListeners() {
    containerViews.searchButton.setOnClickListener(DebouncedClickListener {
      navigate(Route.MapRoute())
      true
    })
    // The temporary event request only fires when the host is MainActivity, but MapTabClickEvent
    // is sent in every case.
    containerViews.drawerButton.setOnClickListener(DebouncedClickListener {
      (activity as? MainActivity)?.onTemporaryEventRequested()
      OrderListEvent.MapTabClickEvent.send()
      true
    })
    containerViews.filteringLayout.setOnClickListener(DebouncedClickListener {
      navigate(Route.McashMyAccountInfoRoute())
      OrderListEvent.AccountInfoEvent.send()
      true
    })
  }

  protected open fun setupTabs() {
    // The picked-up and assigned rows show only in ORIGINAL mode.
    setOrderFilteringVisible(experimentStatus == ExperimentConfig.AbuseMode.ORIGINAL)
    // A limit of 5 is above the 2 sibling pages, so all three pages stay attached.
    containerViews.viewPager.offscreenPageLimit = 5
    containerViews.viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.main_order_list_padding)
    containerViews.viewPager.adapter = pagerAdapter
    // setupWithViewPager builds one tab per adapter page (3), so the custom views are set after
    // this call.
    containerViews.tabLayout.setupWithViewPager(containerViews.viewPager)
    (0 until containerViews.tabLayout.tabCount).forEach {
      val tab = containerViews.tabLayout.getTabAt(it)
      val tabView =
          when (it) {
            0 -> submittedBinding.containerView
            1 -> inProgressBinding.containerView
            2 -> completedBinding.containerView
            else -> throw IllegalArgumentException("Illegal tab index: $it")
          }
      tab?.customView = tabView
    }
    selectTabForStatus(args.tab)
  }

  protected fun createCompletedFragment(): Fragment = CompletedOrderListFragment()

  protected fun createInProgressFragment(): Fragment = InprogressOrderListFragment()

  protected fun navigate(navigation: Route) {
    startActivity(ActivityNavigator.createIntent(requireContext(), navigation))
  }

  private fun selectTabForStatus(status: OrderStatus) {
    // Each status maps to a page. For example, PICKED_UP gives page 1 and CANCELED gives page 2.
    containerViews.viewPager.currentItem =
        when (status) {
          OrderStatus.SUBMITTED, OrderStatus.PENDING -> 0
          OrderStatus.INPROGRESS, OrderStatus.ASSIGNED, OrderStatus.PICKED_UP -> 1
          OrderStatus.COMPLETED, OrderStatus.DELIVERED, OrderStatus.CANCELED -> 2
        }
  }

  protected open fun setOrderFilteringVisible(visible: Boolean) {
    inProgressBinding.setPickedUpVisible(visible)
    inProgressBinding.setAssignedVisible(visible)
  }

  protected open fun observeViewModel() {
    // The values bind by position: the first two selected properties feed the in-progress tab and
    // the last two feed the completed tab.
    viewModel.selectSubscribe(stateBindings.completedCount, stateBindings.inProgressCount, stateBindings.assignedCount, stateBindings.pendingCount) {
      pickedUpCount, assignedCount, deliveredCount, canceledCount ->
      inProgressBinding.bindPickedUpCount(pickedUpCount)
      inProgressBinding.bindAssignedCount(assignedCount)
      completedBinding.bindDeliveredCount(deliveredCount)
      completedBinding.bindCanceledCount(canceledCount)
    }

    viewModel.selectSubscribe(stateBindings.urgencyFilter, stateBindings.urgencyFactory) { urgencyFilter, urgencyFactory ->
      if (experimentStatus == ExperimentConfig.AbuseMode.ORIGINAL) {
        // In ORIGINAL mode the callback turns both urgency selectors into badge levels for a given
        // Date. A null selector or urgency result becomes NORMAL.
        val callback: (Date) -> Unit = {
          inProgressBinding.pickedUpStatus = urgencyFactory?.create(it).toUrgencyLevel()
          inProgressBinding.assignedStatus = urgencyFilter?.create(it).toUrgencyLevel()
        }
        // Applied at once with the current time, because the next tick can be up to 20 seconds
        // away. This throws if the subject is still empty.
        callback(requireNotNull(standardTimeSubject.value))
        standardTimeCallback = callback
      } else {
        // Outside ORIGINAL mode, clearing the callback makes every later tick a no-op.
        standardTimeCallback = null
      }
    }

    viewModel.selectSubscribe(stateBindings.latitude) {
      containerViews.depositAmountView.text = it?.let { getString(R.string.order_list_mcash_deposit_amount, it) }
      // The label shows only when there is a value; null hides it and clears its text.
      containerViews.depositAmountView.visibility = if (it != null) View.VISIBLE else View.GONE
    }

    viewModel.selectSubscribe(stateBindings.distance) {
      containerViews.pendingAmountView.text = it?.let { getString(R.string.order_list_mcash_pending_amount, it) }
      // The label shows only for a value above zero. For example, 0.0 sets the text but hides the
      // label.
      containerViews.pendingAmountView.visibility = if (it != null && it > 0) View.VISIBLE else View.GONE
    }

    viewModel.selectSubscribe(stateBindings.pickUpDelayTime, stateBindings.isEnabled) { delayTime, enabled ->
      val metadata =
          when (delayTime) {
            // OFF gives an empty base string, so the separator is skipped if filtering text is
            // added.
            PickUpDelayTime.OFF -> ""
            PickUpDelayTime.NOT_AVAILABLE -> getString(R.string.order_list_pickup_delay_time_not_available)
            else -> getString(R.string.order_list_pickup_delay_time_at_least_n_minutes, delayTime.value)
          }.let { StringBuilder(it) }
      // The label shows when there is any delay state other than OFF or when filtering is on. With
      // OFF and filtering off it is hidden and empty.
      containerViews.pickUpDelayText.visibility = if (delayTime != PickUpDelayTime.OFF || enabled) View.VISIBLE else View.GONE
      if (enabled) {
        // With NOT_AVAILABLE and filtering on, the result is the not-available text, then ", ",
        // then the filtering-on text.
        if (metadata.isNotEmpty()) metadata.append(", ")
        metadata.append(getString(R.string.order_list_order_filtering_on))
      }
      containerViews.pickUpDelayText.text = metadata.toString()
    }
  }

  protected open fun onStandardTimeUpdated(standardTime: Date) {
    // Does nothing until observeViewModel stores a callback, and again after it clears one.
    standardTimeCallback?.invoke(standardTime)
  }

  /** Publishes the current time every 20 seconds until the fragment stops. */
  private fun startStandardTimeTicker() {
    // An initial delay of 0 emits straight away, so the subject gets a fresh Date on every start.
    val ticks = Observable.interval(0L, 20000L, TimeUnit.MILLISECONDS)
        .map(IgnoreTickConsumer)
        .observeOn(AndroidSchedulers.mainThread())
    // Each tick publishes a new Date() on the main thread instead of the tick count.
    ticks.bindUntilEvent(this, Lifecycle.Event.ON_STOP)
        .subscribe { standardTimeSubject.onNext(Date()) }
  }

  private fun observeStandardTime() {
    // Errors go to the crash reporter. Each value is passed on to onStandardTimeUpdated until
    // ON_DESTROY.
    standardTimeSubject.observeOn(AndroidSchedulers.mainThread()).bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        .subscribeBy(onError = CrashReporterForStandardTime(CrashReporter), onNext = ::onStandardTimeUpdated)
  }

  private fun observeAgentFilterState() {
    // States with null data are skipped, so only real agent data reaches the selectors.
    val agentData = agentManager.states().flatMap(ExtractAgentFromEvent)
    // The four extracted values arrive in selector order. A null pickup delay becomes OFF, and any
    // other value becomes the closest PickUpDelayTime.
    agentData.bindTo(this)
        .select(ExtractMcashDepositAmount, ExtractMcashPendingAmount, ExtractPickupDelayMinutes, ExtractOrderFilteringEnabled)
        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        .subscribeBy(onError = CrashReporterForOrders(CrashReporter),
            onNext = {
              val (deposit, pending, pickupDelay, filtering) = it
              viewModel.setMcashAndPickUpDelay(deposit, pending, pickupDelay?.let { PickUpDelayTime.findApproximateValue(it) } ?: PickUpDelayTime.OFF, filtering)
            }
        )
  }

  private fun observeUnreadNotice() {
    // Does nothing when the host is not MainActivity.
    val mainViewModel = (activity as? MainActivity)?.viewModel ?: return
    val hasUnreadNoticeStream = mainViewModel.state
        .map(ExtractHasUnreadNotice)
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
    // distinctUntilChanged above means the icon is set again only when the flag flips. The
    // subscription ends at ON_STOP and is rebuilt on the next start.
    hasUnreadNoticeStream.bindUntilEvent(this, Lifecycle.Event.ON_STOP)
        .subscribe({ hasUnreadNotice ->
          containerViews.drawerButton.setImageResource(if (hasUnreadNotice) R.drawable.ic_drawer_with_badge else R.drawable.ic_drawer)
        }, CrashReporterForUnreadNotice(CrashReporter))
  }

  private fun observeMyOrders() {
    // The four lists may each be null. They are passed in the order assigned, pickedUp, delivered,
    // canceled.
    myOrderManager.bindToLifecycle(this)
        .select(ExtractAssignedOrders, ExtractPickedUpOrders, ExtractDeliveredOrders, ExtractCanceledOrders)
        .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
        .subscribeBy(onError = CrashReporterForOrderManager(CrashReporter),
            onNext = { (assigned, pickedUp, delivered, canceled) -> viewModel.setSubmittedOrders(assigned, pickedUp, delivered, canceled) }
        )
  }

  private fun refreshMyOrders() = myOrderManager.refresh()

  private fun registerBus() {
    bus.register(eventSubscriber)
  }

  private fun unregisterBus() {
    bus.unregister(eventSubscriber)
  }

  private fun syncAgentStatus() {
    // Uses the account held right now; later changes come through onAccountUpdated.
    viewModel.setAgentStatus(accountManager.requireAccount().agentStatus)
  }

  private fun syncSubmittedOrderFeature() {
    viewModel.setSubmittedOrderFeatureGranted(accountManager.requireAccount().submittedOrderFeatureGranted)
  }

  /**
   * Urgent maps to URGENT and Warn maps to WARNING. Any other value, including null, maps to
   * NORMAL.
   */
  protected fun OrderUrgency?.toUrgencyLevel() =
      when (this) {
        is OrderUrgency.Urgent -> UrgencyLevel.URGENT
        is OrderUrgency.Warn -> UrgencyLevel.WARNING
        else -> UrgencyLevel.NORMAL
      }

  /**
   * Views that the subclass supplies. setupTabs, bindClickListeners and the view model callbacks
   * read them, so they must be ready before those run.
   */
  interface ContainerViews {
    val searchButton: AppCompatImageButton
    val tabLayout: TabLayout
    val pendingAmountView: TextView
    val drawerButton: AppCompatImageButton
    val viewPager: ViewPager
    val pickUpDelayText: TextView
    val filteringLayout: LinearLayout
    val depositAmountView: TextView
  }

  companion object
}
