/*
 * Holds the map state for in-progress orders, seeded by the MvRx factory with the signed-in
 * account's display name and the last known location progress. Callers push fresh order lists
 * through updateOrders, which keeps the selected task in step with them, and map bounds through
 * loadAccidentZones, which fetches accident zones off the main thread into state. The copy
 * overrides let the base map view model write the shared map, selection and location fields.
 */
package com.melvarel.agentapp.v3.component.map.inprogress

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.infra.kosha.SafetyDataRepository
import com.melvarel.agentapp.v3.component.map.BaseMapState
import com.melvarel.agentapp.v3.component.map.BaseMapViewModel
import com.melvarel.agentapp.v3.component.map.Boundary
import com.melvarel.agentapp.v3.component.map.OrderTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class InprogressOrderMapViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val koshaRepository: SafetyDataRepository,
) : BaseMapViewModel<State>(initialState) {

    companion object : MvRxViewModelFactory<InprogressOrderMapViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): InprogressOrderMapViewModel {
            // The cast holds only when the view model is created from a fragment, and the factory
            // fills in agentName and locationProgress before the assisted factory builds the
            // instance.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<InprogressOrderMapFragment>()
            return fragment.viewModelFactory.create(
                initialState = state.copy(
                    agentName = fragment.accountManager.requireAccount().displayName,
                    locationProgress = fragment.userInfo.lastLocationProgress()
                )
            )
        }
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(initialState: State): InprogressOrderMapViewModel
    }

    private object IgnoreErrors : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Errors are deliberately ignored here
        }
    }

    override fun State.copyMapState(mapState: BaseMapState.MapState): State {
        return copy(mapState = mapState)
    }

    override fun State.copySelectedTask(task: OrderTask?): State {
        // Only order ids are compared, so selecting a task for the same order keeps isTaskChanged
        // false, while going from null to any task, or back to null, sets it true.
        val isTaskChanged = selectedTask?.order?.id != task?.order?.id
        return copy(isTaskChanged = isTaskChanged, selectedTask = task)
    }

    /**
     * The box goes to findAccidentZones as topLeft longitude, bottomRight longitude, bottomRight
     * latitude, topLeft latitude. Work runs on the io scheduler, and execute stores each Async
     * step in state on the main thread. The caller owns the returned Disposable.
     */
    fun loadAccidentZones(boundary: Boundary): Disposable {
        return koshaRepository
            .findAccidentZones(
                boundary.topLeft.longitude,
                boundary.bottomRight.longitude,
                boundary.bottomRight.latitude,
                boundary.topLeft.latitude
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(IgnoreErrors)
            .execute { copy(accidentFrequencyZoneListAsync = it) }
    }

    fun updateOrders(orderList: List<OrderDto>) = withState { state ->
        setState {
            copy(
                orders = orderList
            )
        }
        // state is the snapshot taken before the orders update above, so the selection is matched
        // against the incoming list by order id. A missing order clears the selection, and a match
        // swaps in the newer order data.
        if (state.selectedTask == null) return@withState
        val updated = orderList.firstOrNull { it.id == state.selectedTask.order.id }
        if (updated == null) {
            setState { copy(selectedTask = null) }
            return@withState
        }
        setState {
            copy(selectedTask = state.selectedTask.copy(order = updated))
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        setState { copy(isTaskChanged = enabled) }
    }

    // Keeps the current progress when the new one is not more recent.
    override fun State.copyLocationProgress(progress: LocationProgress?): State {
        val oldProgress = locationProgress
        // A null incoming progress is never treated as expired, so it clears the stored value.
        // With equal times, for example both 1000, the old progress is kept.
        val isExpired =
            oldProgress != null && progress != null && oldProgress.location.time >= progress.location.time
        return copy(locationProgress = if (isExpired) oldProgress else progress)
    }

}
