/*
 * Shows one order on a map and drives the map, a connectivity indicator and a bottom sheet from an
 * MvRx view model's State. onCreate asks the view model to load the order named in the fragment
 * args. onViewCreated builds the bottom sheet holders, sets accident-zone frame visibility and
 * back handling, then subscribes to State slices, each of which pushes one part of the state into
 * a view. Hiding the sheet clears the map selection and the selected task, and a true
 * closeFragment flag finishes the host activity. The overridden view properties hand this layout's
 * binding views to AbstractMapFragment.
 */
package com.melvarel.agentapp.v3.component.map.single

import android.os.Bundle
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvarel.agentapp.R
import app.ui.binding.MapScreenBinding
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.NavigationSelector
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.infra.kosha.model.AccidentFrequencyZone
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.Boundary
import com.melvarel.agentapp.v3.component.map.DeliveryType
import com.melvarel.agentapp.v3.component.map.MapStateProperties
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailDestHolder
import com.melvarel.agentapp.v3.component.order.detail.OrderDetailOriginViewHolder
import com.melvarel.agentapp.v3.component.map.AbstractMapFragment

import io.reactivex.disposables.Disposable

import kotlin.collections.emptyList

import net.fenvinex.android.component.widget.view.ConnectivityIndicator

import by.kirich1409.viewbindingdelegate.viewBinding

class OrderMapFragment : AbstractMapFragment<State>() {

    @Inject lateinit var viewModelFactory: OrderMapViewModel.OrderMapViewModelFactory
    @Inject lateinit var navigationSelector: NavigationSelector

    private lateinit var orderOriginViewHolder: OrderDetailOriginViewHolder
    private lateinit var orderDestViewHolder: OrderDetailDestHolder

    override val viewModel: OrderMapViewModel by fragmentViewModel()

    private val binding: MapScreenBinding by viewBinding(MapScreenBinding::bind)

    private val args: OrderMapArgs by args()

    override val pages: MapStateProperties<State> = SingleMapProperties.INSTANCE

    /**
     * Only the hidden state is handled: when the sheet is swiped away, the map selection is
     * cleared and the selected task is set to null, and that null reaches the selectedTask
     * subscription, which hides both detail panes and keeps the sheet hidden.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(view: View, slideOffset: Float) {}

        override fun onStateChanged(view: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    map.clearSelection()
                    viewModel.updateOrderTask(null)
                }
            }
        }
    }

    /**
     * Assigned in setupBottomSheet, which must run before bindViewModel because the selectedTask
     * subscription writes this behavior's state.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the view holders and bottomSheetBehavior are lateinit and are read
        // by the subscriptions that bindViewModel registers.
        setupBottomSheet()
        binding.accidentFrequencyFrame.visibility =
            if (localConfig.isAccidentFrequencyZonesDisplayed) View.VISIBLE else View.GONE
        setupBackPress()
        bindViewModel()
    }

    override val connectivityIndicator: ConnectivityIndicator
        get() = binding.connectivityIndicator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate, not onViewCreated, so it runs once per fragment instance
        // rather than again each time the view is recreated.
        viewModel.loadOrder(args.orderId)
        AppScreen.OrderMapScreen(args.orderId).trackWithFragmentLifecycle(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_map, container, false)
    }

    override val bottomContainer: ViewGroup get() = binding.floorListFrame
    override val locateFab: FloatingActionButton
        get() = binding.trackingButton

    override val routeFab: FloatingActionButton
        get() = binding.backButton

    override val orderList: RecyclerView
        get() = binding.floorList

    override val trackingFab: FloatingActionButton
        get() = binding.compassButton

    override val topContainer: ViewGroup
        get() = binding.mapErrorFrame

    /**
     * The visible map boundary is passed to the view model, and its Disposable is returned so the
     * caller can cancel the zone request when the bounds change.
     */
    override fun subscribeToBounds(displayBoundary: Boundary): Disposable {
        return viewModel.loadAccidentZones(displayBoundary)
    }

    override val statusText: TextView
        get() = binding.mapErrorText

    private fun setupBottomSheet() {
        orderOriginViewHolder = OrderDetailOriginViewHolder(
            binding.partialOrderDetailOrigin.root,
            navigationSelector = navigationSelector
        )

        orderDestViewHolder = OrderDetailDestHolder(
            binding.partialOrderDetailDest.root,
            localConfig.mainAddressType,
            navigationSelector = navigationSelector
        )

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            addBottomSheetCallback(bottomSheetCallback)
        }
    }

    private fun setupBackPress() {
        // Back presses are not handled locally; closing goes through the view model, and the
        // closeFragment subscription at the end of bindViewModel finishes the activity once that
        // flag is true.
        requireActivity().onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.closeFragment()
            }
        })
    }

    private fun bindViewModel(): Disposable {
        // Maps the order request to the indicator: Loading shows LOADING, Fail shows OFFLINE, and
        // Success or an uninitialized request shows IDLE.
        viewModel.selectSubscribe(State::asyncOrder) { asyncOrder ->
            val indicatorState = when (asyncOrder) {
                is Success -> ConnectivityIndicator.State.IDLE
                is Loading -> ConnectivityIndicator.State.LOADING
                is Fail -> ConnectivityIndicator.State.OFFLINE
                else -> ConnectivityIndicator.State.IDLE
            }

            connectivityIndicator.state = indicatorState
        }

        // Runs when any of the three slices changes, so orders that arrive before the map is Ready
        // are still drawn once mapState turns Ready; null orders are sent as an empty list, and
        // the selected task's order id picks the highlighted one.
        viewModel.selectSubscribe(
            State::mapState, State::orders, State::selectedTask
        ) { mapState, orders, selectedTask ->
            // Orders are drawn only once the map is ready
            if (mapState is BaseMapState.MapState.Ready) {
                map.updateOrders(
                    orders = orders ?: emptyList(),
                    selectedOrderId = selectedTask?.order?.id,
                )
            }
        }

        // Both holders are bound to the order, but only the pane matching the task type is shown:
        // PICK_UP shows the origin, DELIVERY shows the destination, and a null task hides both and
        // the sheet.
        viewModel.selectSubscribe(State::selectedTask) { selectedTask ->
            if (selectedTask != null) {
                orderOriginViewHolder.bindOrder(selectedTask.order, null, true)
                orderDestViewHolder.bind(selectedTask.order, null, true)
            }
            binding.partialOrderDetailOrigin.root.visibility =
                if (selectedTask?.taskType == DeliveryType.PICK_UP) View.VISIBLE else View.GONE
            binding.partialOrderDetailDest.root.visibility =
                if (selectedTask?.taskType == DeliveryType.DELIVERY) View.VISIBLE else View.GONE

            bottomSheetBehavior.state =
                if (selectedTask != null) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
        }

        // The agent marker moves only while the map is Ready and a location is known; a missing
        // agent name is passed as an empty string.
        viewModel.selectSubscribe(
            State::locationProgress, State::agentName, State::mapState
        ) { locationProgress: LocationProgress?, agentName: String?, mapState: BaseMapState.MapState ->
            if (mapState is BaseMapState.MapState.Ready && locationProgress != null) {
                map.updateAgentLocation(
                    agentName ?: "", locationProgress.location, locationProgress.estimatedBearing
                )
            }
        }

        // Only a Success result is drawn; Loading or Fail leaves whatever zones were last shown on
        // the map.
        viewModel.selectSubscribe(
            State::accidentFrequencyZoneListAsync
        ) { accidentFrequencyZoneListAsync: Async<List<AccidentFrequencyZone>> ->
            if (accidentFrequencyZoneListAsync is Success) {
                map.showAccidentZones(accidentFrequencyZoneListAsync())
            }
        }

        // This last subscription's Disposable is the method's return value; activity may be null
        // if the fragment is detached, and in that case finish is skipped.
        return viewModel.selectSubscribe(
            State::closeFragment
        ) { close: Boolean ->
            if (close) {
                activity?.finish()
            }
        }
    }
}
