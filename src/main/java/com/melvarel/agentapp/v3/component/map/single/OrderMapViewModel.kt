/*
 * Holds the state for a map screen that shows one order, built on BaseMapViewModel. The copy
 * overrides let the base class change the map state, the selected task and the location progress
 * in State without knowing its fields. loadAccidentZones and loadOrder run Rx requests and store
 * their Async results in State through execute. The companion factory gets the hosting
 * OrderMapFragment, fills in the agent name and the last location progress, and passes that state
 * to the assisted factory.
 */
package com.melvarel.agentapp.v3.component.map.single

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.OrderApi
import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.BaseMapViewModel
import com.melvarel.agentapp.v3.component.map.Boundary
import com.melvarel.agentapp.v3.component.map.OrderTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.model.OrderReq

class OrderMapViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val koshaRepository: SafetyDataRepository,
    private val orderService: OrderApi
) : BaseMapViewModel<State>(initialState) {

    override fun State.copyMapState(mapState: BaseMapState.MapState): State =
        copy(mapState = mapState)

    override fun State.copySelectedTask(task: OrderTask?): State =
        copy(selectedTask = task)

    /**
     * The boundary is passed as the top-left longitude, the bottom-right longitude, the
     * bottom-right latitude and then the top-left latitude, and this must match the parameter
     * order of findAccidentZones. Even though the doOnError handler is empty, execute still stores
     * a Fail in accidentFrequencyZoneListAsync.
     */
    fun loadAccidentZones(boundary: Boundary) =
        koshaRepository.findAccidentZones(
            boundary.topLeft.longitude,
            boundary.bottomRight.longitude,
            boundary.bottomRight.latitude,
            boundary.topLeft.latitude
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .execute { copy(accidentFrequencyZoneListAsync = it) }

    fun loadOrder(orderId: Long) = withState {
        // The state handed to withState is not used here. Loading, success and failure of the
        // request all end up in asyncOrder.
        orderService.getOrderDetail(OrderReq(orderId))
            .map { it.order }
            .execute {
                // Only a Success with a non-null order sets orders, to a one-element list such as
                // listOf(order). Loading, Fail or a null order keep the orders that were there
                // before.
                copy(asyncOrder = it)
                    .run { if (it is Success) it()?.let { order -> copy(orders = listOf(order)) } ?: this else this }
            }
    }

    // Deselects the current task; the screen is closed only when no task was selected.
    fun closeFragment() =
        setState { (if (selectedTask == null) copy(closeFragment = true) else this).copy(selectedTask = null) }

    companion object : MvRxViewModelFactory<OrderMapViewModel, State> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: State,
        ): OrderMapViewModel {
            // The view model must be created in a fragment context whose fragment is an
            // OrderMapFragment, or the cast throws. requireAccount is called on the account
            // manager, so an account has to be available at this point.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<OrderMapFragment>()
            return fragment.viewModelFactory.create(
                state.copy(
                    agentName = fragment.accountManager.requireAccount().displayName,
                    locationProgress = fragment.userInfo.lastLocationProgress()
                )
            )
        }
    }

    // Keeps the current progress when the incoming one is not newer.
    override fun State.copyLocationProgress(progress: LocationProgress?) =
        takeIf { current ->
            current.locationProgress?.let { location -> progress?.let { location.location.time >= it.location.time } } ?: false
        } ?: copy(locationProgress = progress)

    /**
     * Dagger supplies the repository and the API, and the caller supplies initialState when it
     * calls create.
     */
    @AssistedFactory
    interface OrderMapViewModelFactory {
        fun create(initialState: State): OrderMapViewModel
    }
}
