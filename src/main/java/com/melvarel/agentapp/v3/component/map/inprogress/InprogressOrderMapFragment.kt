/*
 * Shows the agent's in-progress orders on a map, with a bottom sheet that holds a summary of the
 * selected order and, when dragged up, the full order detail. Order lists from MyOrdersManager go
 * into the view model. Its state is watched in observeViewModel, which redraws map markers and
 * agent location and passes the selected task to OrderTaskTracker. The tracker binds the sheet
 * views and, after the next layout, sets the peek height and collapses the sheet. The sheet
 * callbacks then switch the FABs, the screen analytics, the back handling and the fade controllers
 * by sheet position. Views, controllers and the sheet behavior are built in onViewCreated and must
 * exist before any sheet callback or tracker call runs.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.MapBottomSheetBinding
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.AgentStateTracker
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.myorders.MyOrder
import com.melvarel.agentapp.v3.common.utils.Analytics
import com.melvarel.agentapp.v3.component.map.AbstractMapFragment
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.Boundary
import com.melvarel.agentapp.v3.component.map.DeliveryType
import com.melvarel.agentapp.v3.component.map.MapStateProperties
import com.melvarel.agentapp.v3.component.map.OrderTask
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailArgs
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailDestHolder
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailFragment
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailOriginViewHolder
import com.melvarel.agentapp.v3.component.order.detail.TerminateReason
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.component.widget.view.RoundMaskFrameLayout
import net.fenvinex.android.component.widget.view.connection.RefreshListener
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class InprogressOrderMapFragment : AbstractMapFragment<State>() {

  @Inject
  lateinit var viewModelFactory: InprogressOrderMapViewModel.ViewModelFactory

  @Inject
  lateinit var navigationSelector: NavigationSelector

  @Inject
  lateinit var myOrderManager: MyOrdersManager

  @Inject
  lateinit var actionDataStore: AgentStateTracker

  @Inject
  lateinit var agentFallbackErrorHandler: ErrorHandler

  override val viewModel: InprogressOrderMapViewModel by fragmentViewModel()

  private val binding by viewBinding(MapBottomSheetBinding::bind)
  /**
   * Holds the order-list subscription made in onViewCreated and is disposed in onDestroy.
   */
  private val disposables = CompositeDisposable()

  override val pages: MapStateProperties<State> = InprogressMapProperties.INSTANCE

  private lateinit var orderOriginViewHolder: OrderDetailOriginViewHolder
  private lateinit var orderDestViewHolder: OrderDetailDestHolder
  private lateinit var orderDetailFragment: OrderDetailFragment
  /**
   * Last top inset that was applied, starting at 0, so map padding and the status bar views change
   * only when the inset changes.
   */
  private var statusBarHeight: Int = 0
  /**
   * These controllers are created in onViewCreated; onSlide and OrderTaskTracker call show and
   * hide on them, so they must be set before the sheet first moves.
   */
  private lateinit var orderAbstractController: ViewFadeController
  private lateinit var orderAbstractOriginController: ViewFadeController
  private lateinit var orderAbstractDestController: ViewFadeController
  private lateinit var orderDetailController: ViewFadeController
  private lateinit var statusBarBackgroundController: ViewFadeController
  private lateinit var bottomSheetHeaderController: ViewFadeController
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

  /**
   * Last screen sent to analytics; it starts at the map screen.
   */
  private var currentScreen: Analytics.Screen = AppScreen.MyOrderMapScreen

  /**
   * Tracks only when the screen differs from currentScreen, so onSlide, which calls this for every
   * slide event, reports each screen once per change.
   */
  private fun applyScreen(screen: Analytics.Screen) {
    applyScreenState(screen, false)
  }

  // 화면을 재설정해야하는 것이 화면 종류와 무관할 경우 사용하고, 그렇지 않으면 [applyScreen(screen)]을 사용한다.
  private fun refreshScreen() {
    applyScreenState(currentScreen, true)
  }

  /**
   * The context is cast to AppCompatActivity, so a host of any other type throws
   * ClassCastException.
   */
  private fun applyScreenState(screen: Analytics.Screen, allowReapply: Boolean) {
    if (allowReapply || screen != currentScreen) {
      currentScreen = screen
      screen.track(requireContext() as AppCompatActivity)
    }
  }

  /**
   * Resolved on first use, which needs an attached context; later reads reuse the cached pixel
   * size.
   */
  private val bottomSheetHandleHeightLazy by lazy {
    requireContext().resources.getDimensionPixelSize(R.dimen.map_bottom_sheet_handle)
  }

  /**
   * Starts disabled and is enabled by sheet state changes; a press steps an expanded sheet to
   * collapsed and a collapsed one to hidden, and leaves any other state as it is.
   */
  val backPressCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      when (bottomSheetBehavior.state) {
        STATE_EXPANDED -> bottomSheetBehavior.state = STATE_COLLAPSED
        STATE_COLLAPSED -> bottomSheetBehavior.state = STATE_HIDDEN
      }
    }
  }

  private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      when (newState) {
        STATE_EXPANDED, STATE_COLLAPSED -> {
          backPressCallback.isEnabled = true
        }
        // Hiding the sheet drops the map selection and the selected task, and disables this
        // callback so back presses go to the activity again.
        STATE_HIDDEN -> {
          map.clearSelection()
          viewModel.updateOrderTask(null)
          backPressCallback.isEnabled = false
        }
        STATE_HALF_EXPANDED -> {
          backPressCallback.isEnabled = true
        }
        else -> return
      }
    }

    // Measures how much of the sheet shows as the coordinator height minus the sheet top, floored
    // at 0; a NaN offset counts as no position and takes the map branch.
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      val bottomSheetPeekHeight = bottomSheetPeekHeight
      val bottomSheetSlidePosition = if (slideOffset.isNaN()) {
        null
      } else {
        max(binding.coordinatorLayout.height - binding.bottomSheet.top, 0)
      }
      // At or below the peek height the sheet counts as a summary over the map: map controls come
      // back and the detail stays hidden.
      if (bottomSheetSlidePosition == null || bottomSheetSlidePosition <= bottomSheetPeekHeight) {
        applyScreen(AppScreen.MyOrderMapScreen)

        if (map.isEnabled() && !trackingFab.isOrWillBeShown) {
          trackingFab.show()
        }
        if (!routeFab.isOrWillBeShown) {
          routeFab.show()
        }
        if (!locateFab.isOrWillBeShown) {
          locateFab.show()
        }
        setIndoorFloorsVisible(true)
        orderDetailFragment.setNestedScrollingEnabled(false)
        orderDetailFragment.openSettings()
        orderAbstractController.show()
        orderDetailController.hide()
        bottomSheetHeaderController.show()
        statusBarBackgroundController.hide()
        binding.statusBarPaddingView.updateLayoutParams<ViewGroup.LayoutParams> {
          height = bottomSheetHandleHeightLazy
        }
      } else {
        // Above the peek height the detail view takes over; the detail screen is tracked only when
        // a task is selected.
        orderTaskTracker.getTask()?.let { task ->
          applyScreen(AppScreen.OrderDetailScreen(task.order.id))
        }

        if (map.isEnabled() && !trackingFab.isOrWillBeHidden) {
          trackingFab.hide()
        }
        if (!routeFab.isOrWillBeHidden) {
          routeFab.hide()
        }
        if (!locateFab.isOrWillBeHidden) {
          locateFab.hide()
        }
        setIndoorFloorsVisible(false)
        orderDetailFragment.setNestedScrollingEnabled(true)
        orderAbstractController.hide()
        orderDetailController.show()
        // Example: coordinator 2000, abstract frame 300 and handle 40 give a peek of 340; a
        // visible height of 1340 gives progress 1000, slidePercent 1000/1700 ≈ 0.59 and
        // handlePercent 1 (clamped from about 1.18), so the padding view becomes 0 high. The
        // status bar background only shows once progress reaches 1700.
        val totalHeight = (binding.coordinatorLayout.height - binding.orderAbstractFrame.height).toFloat()
        val progress = (bottomSheetSlidePosition - bottomSheetPeekHeight).toFloat()
        val slidePercent = min(progress / totalHeight, 1f)
        val handlePercent = min(progress * 2 / totalHeight, 1f)
        bottomSheetHeaderController.hide()
        binding.statusBarPaddingView.updateLayoutParams<ViewGroup.LayoutParams> {
          height = ((1 - handlePercent) * bottomSheetHandleHeightLazy).roundToInt()
        }
        statusBarBackgroundController.run {
          if (slidePercent < 1f) hide() else show()
        }
      }
    }
  }

  /**
   * Holds the selected task and lays it into the sheet, waiting for a layout pass so the peek
   * height uses the measured height of the abstract frame.
   */
  inner class OrderTaskTracker {

    private var task: OrderTask? = null

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // Runs after layout, when orderAbstractFrame has its height, so bottomSheetPeekHeight is
        // the measured value.
        bottomSheetBehavior.peekHeight = bottomSheetPeekHeight
        bottomSheetBehavior.state = STATE_COLLAPSED

        // Removed after one run so later layouts don't keep forcing the sheet back to collapsed.
        removeLayoutListener()

        // show the frame of the task's current step
        if (getTask()?.taskType == DeliveryType.PICK_UP) orderAbstractOriginController.show()
        if (getTask()?.taskType == DeliveryType.DELIVERY) orderAbstractDestController.show()
      }
    }

    private fun removeLayoutListener() {
      val observer = binding.orderAbstractFrame.viewTreeObserver
      if (observer.isAlive) {
        observer.removeOnGlobalLayoutListener(layoutListener)
      }
    }

    fun getTask() = task

    /**
     * The task is stored even when the sheet is expanded; it then returns early so an open detail
     * view is not collapsed, while getTask already reports the new task.
     */
    fun showTask(task: OrderTask?, isFullUpdate: Boolean) {
      this.task = task
      if (bottomSheetBehavior.state == STATE_EXPANDED) return

      if (task != null) {
        // A full update, which comes from State::isTaskChanged, turns off tracking and rebinds
        // both holders and the detail fragment; otherwise only the origin or destination partial
        // is switched.
        if (isFullUpdate) {
          viewModel.setTrackingEnabled(false)

          orderOriginViewHolder.bindOrder(task.order, null, true)
          orderDestViewHolder.bind(task.order, null, true)

          orderDetailFragment.setOrder(task.order.id, task.order)
        }

        binding.originPartial.root.isVisible = task.taskType == DeliveryType.PICK_UP
        binding.destPartial.root.isVisible = task.taskType == DeliveryType.DELIVERY

        orderAbstractController.show()
        orderDetailController.hide()
        // With a live observer the listener runs after the requested layout; without one it is run
        // right away.
        binding.bottomSheet.viewTreeObserver.also { vto ->
          if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(layoutListener)
            binding.bottomSheet.requestLayout()
          } else {
            // no live observer to wait on, so apply the layout result right away
            layoutListener.onGlobalLayout()
          }
        }
      } else {
        // With no task the sheet is hidden and its peek set to 0, so no collapsed strip stays on
        // screen.
        bottomSheetBehavior.state = STATE_HIDDEN
        bottomSheetBehavior.peekHeight = 0
        orderDetailFragment.setOrder(null)
      }
    }
  }

  private val orderTaskTracker = OrderTaskTracker()

  override val topContainer: ViewGroup
    get() = binding.mapErrorFrame
  override val bottomContainer: ViewGroup
    get() = binding.floorListFrame
  override val orderList: RecyclerView
    get() = binding.floorList
  override val statusText: TextView
    get() = binding.mapErrorText
  override val trackingFab: FloatingActionButton
    get() = binding.compassButton

  override val locateFab: FloatingActionButton
    get() = binding.trackingButton
  override val routeFab: FloatingActionButton
    get() = binding.backButton
  override val connectivityIndicator: ConnectivityIndicator
    get() = binding.connectivityIndicator

  /**
   * Abstract frame height plus handle height, e.g. 300 + 40 = 340; it counts only the handle until
   * the frame has been laid out.
   */
  private val bottomSheetPeekHeight: Int
    get() = binding.orderAbstractFrame.height + bottomSheetHandleHeightLazy

  private fun observeViewModel(): Disposable {
    val model = viewModel
    // Markers are drawn only once the map is Ready; a null list draws none, and the selected
    // order's id goes along with the list.
    model.selectSubscribe(State::mapState, State::orders, State::selectedTask) { mapState, orders, task ->
      if (mapState !is BaseMapState.MapState.Ready) return@selectSubscribe
      map.updateOrders(orders ?: emptyList(), task?.order?.id)
    }
    // isTaskChanged becomes showTask's isFullUpdate, so only a task change rebinds the order
    // views.
    model.selectSubscribe(State::selectedTask, State::isTaskChanged) { task, taskChanged ->
      orderTaskTracker.showTask(task, taskChanged)
    }
    // Location is drawn only on a Ready map with progress; a null agent name is passed as an empty
    // string.
    model.selectSubscribe(State::locationProgress, State::agentName, State::mapState) { progress, agentName, mapState ->
      if (mapState is BaseMapState.MapState.Ready && progress != null) {
        map.updateAgentLocation(agentName ?: "", progress.location, progress.estimatedBearing)
      }
    }
    // Only a Success result is drawn; loading and failed results leave the shown zones as they
    // are.
    return model.selectSubscribe(State::accidentFrequencyZoneListAsync) { accidentFrequencyZoneListAsync ->
      if (accidentFrequencyZoneListAsync is Success) {
        map.showAccidentZones(accidentFrequencyZoneListAsync())
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    observeViewModel()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? = inflater.inflate(R.layout.fragment_inprogress_order_map, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.accidentFrequencyFrame.isVisible = localConfig.isAccidentFrequencyZonesDisplayed

    // Registered with the view lifecycle owner, so the callback is removed when the view is
    // destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

    connectivityIndicator.refreshListener = (object : RefreshListener {
      override fun onRefresh() {
        // A manual refresh from the connectivity indicator forces the order manager to poll again.
        myOrderManager.refreshPolling(true)
      }
    })

    binding.windowPaddingFrame.apply {
      // Top inset changes go to map padding, the status bar background height and this frame's top
      // padding; the insets are then consumed so children don't apply them again.
      ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val heightStatusBar = insets.systemWindowInsetTop
        if (statusBarHeight != heightStatusBar) {
          statusBarHeight = heightStatusBar
          map.setMapPadding(heightStatusBar)
          binding.statusBarBackground.updateLayoutParams { height = heightStatusBar }
          updatePadding(top = heightStatusBar)
        }
        insets.consumeSystemWindowInsets()
      }
    }

    orderOriginViewHolder = OrderDetailOriginViewHolder(
      binding.originPartial.root,
      navigationSelector,
    )
    orderDestViewHolder = OrderDetailDestHolder(
      binding.destPartial.root,
      localConfig.mainAddressType,
      navigationSelector,
    )

    orderAbstractController = ViewFadeController(binding.orderAbstractFrame, true)
    orderAbstractOriginController =
      ViewFadeController(binding.originPartial.root, false)
    orderAbstractDestController = ViewFadeController(
      binding.destPartial.root,
      false,
    )
    orderDetailController = ViewFadeController(binding.orderDetailFrame, false)
    statusBarBackgroundController =
      ViewFadeController(binding.statusBarBackground, false)
    bottomSheetHeaderController = ViewFadeController(binding.bottomSheetHeader, true)

    bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
      addBottomSheetCallback(bottomSheetCallback)
    }

    // A handle tap expands the sheet only from collapsed; other states ignore it.
    binding.bottomSheetHandle.setOnClickListener {
      if (bottomSheetBehavior.state == STATE_COLLAPSED) {
        bottomSheetBehavior.state = STATE_EXPANDED
      }
    }

    val orderMapDetailTag = "order_detail"
    // Reuses a detail fragment found by tag in the child manager; when none is found a new one is
    // made, set up and placed in orderDetailFrame.
    orderDetailFragment = (childFragmentManager.findFragmentByTag(orderMapDetailTag) as? OrderDetailFragment)
      ?: OrderDetailFragment().apply {
        setNestedScrollingEnabled(false)
        // Every branch returns true. Navigate-up collapses an expanded sheet and does nothing
        // otherwise; any other reason forces a poll and hides the sheet, which also clears the
        // task through onStateChanged.
        setTerminateCallback { reason ->
          when (reason) {
            TerminateReason.NAVIGATE_UP_CLICKED -> {
              if (bottomSheetBehavior.state == STATE_EXPANDED) {
                bottomSheetBehavior.state = STATE_COLLAPSED
              } else {
                return@setTerminateCallback true
              }
            }
            else -> {
              myOrderManager.refreshPolling(true)
              bottomSheetBehavior.state = STATE_HIDDEN
            }
          }
          true
        }
        // Starts with empty args; the order arrives later through setOrder from showTask.
        arguments = bundleOf(MvRx.KEY_ARG to OrderDetailArgs(null, null))
      }.also {
        this@InprogressOrderMapFragment.childFragmentManager.beginTransaction().replace(R.id.orderDetailFrame, it).commit()
      }

    // The stream is bound to this fragment's lifecycle until ON_DESTROY and also added to
    // disposables; null states are skipped.
    disposables += myOrderManager.bindToLifecycle(this)
      .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
      .subscribe({ orderListState ->
        orderListState ?: return@subscribe

        // When actionDataStore reports in-progress orders, only direct deliveries reach the view
        // model; otherwise every in-progress order does.
        orderListState.data?.also {
          if (actionDataStore.hasInProgressOrders()) {
            viewModel.updateOrders(it.inprogress.map(MyOrder::order).filter(OrderDto::isDirectDelivery))
          } else {
            viewModel.updateOrders(it.inprogress.map(MyOrder::order))
          }
        }
        val listAsync = orderListState.async
        // A failed load goes to the fallback handler. Errors from the stream itself go to
        // CrashReporter::invokeCrash.
        if (listAsync is Fail<*>) {
          agentFallbackErrorHandler.handle(listAsync.error)
        }
      }, CrashReporter::invokeCrash)
  }

  override fun onResume() {
    // Tracking is forced on every resume, even when the screen has not changed since the last
    // report.
    refreshScreen()
    super.onResume()
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  /**
   * Loads accident zones for the shown boundary through the view model; the result reaches the map
   * through the accidentFrequencyZoneListAsync subscription.
   */
  override fun subscribeToBounds(displayBoundary: Boundary): Disposable =
    viewModel.loadAccidentZones(displayBoundary)
}
