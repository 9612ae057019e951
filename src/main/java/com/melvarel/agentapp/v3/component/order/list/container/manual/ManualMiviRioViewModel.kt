/*
 * Holds the manual order-list container's screen state in a Mavericks view model built on
 * MiviRioViewModel. Mavericks creates it through the companion factory, which hands the initial
 * state to the assisted factory held by the hosting fragment. The override methods take a State
 * and return a modified copy without touching other fields. updateOrders is the only member here
 * that changes state itself, through setState.
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrder
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioViewModel
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

class ManualMiviRioViewModel @AssistedInject constructor(
    @Assisted initialState: State
) : MiviRioViewModel<State>(
    initialState = initialState
) {

    /**
     * Dagger generates the implementation, and the companion create reaches it through the
     * fragment's viewModelFactory field.
     */
    @AssistedFactory
    interface Factory {
        fun create(initialState: State): ManualMiviRioViewModel
    }

    companion object : MvRxViewModelFactory<ManualMiviRioViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): ManualMiviRioViewModel {
            // The cast throws ClassCastException unless the view model is requested through a
            // fragment, and that fragment must be a ManualMiviRioFragment whose
            // viewModelFactory is already set.
            val fragment: ManualMiviRioFragment = (viewModelContext as FragmentViewModelContext).fragment()
            // The state Mavericks passes in becomes the view model's initial state unchanged.
            return fragment.viewModelFactory.create(initialState = state)
        }
    }

    /**
     * The last flag is stored as orderFilteringEnabled.
     */
    override fun updateMcashAndPickUpDelay(
        state: State,
        depositMcashAmount: Double?,
        pendingMcashAmount: Double?,
        pickUpDelayTime: PickUpDelayTime,
        orderFilteringEnabled: Boolean
    ): State = state.copy(
        orderFilteringEnabled = orderFilteringEnabled,
        depositMcashAmount = depositMcashAmount,
        pendingMcashAmount = pendingMcashAmount,
        pickUpDelayTime = pickUpDelayTime
    )

    /**
     * Only the feature-granted flag changes, and every other field is copied from the given state.
     */
    override fun updateSubmittedOrderFeatureGranted(state: State, submittedOrderFeatureGranted: Boolean): State =
        state.copy(submittedOrderFeatureGranted = submittedOrderFeatureGranted)

    /**
     * Each list is handled on its own. A null list sets both its count and its urgency factory to
     * null, while an empty list gives a count of 0. For example, three managed orders and a null
     * shared list give a managed count of 3 and a null shared count and factory.
     */
    fun updateOrders(managedOrders: List<SubmittedOrder>?, sharedOrders: List<SubmittedOrder>?) {
        // The reducer copies whatever state is current when Mavericks applies it, so fields set by
        // other updates in the meantime are kept.
        setState {
            // Only each submitted order's order property is passed to mergeUrgencyFactories.
            val managedFactory: OrderUrgency.Factory? =
                managedOrders?.asSequence()?.map { it.order }?.mergeUrgencyFactories()
            val sharedFactory: OrderUrgency.Factory? =
                sharedOrders?.asSequence()?.map { it.order }?.mergeUrgencyFactories()

            copy(
                submittedManagedOrderCount = managedOrders?.size,
                submittedSharedOrderCount = sharedOrders?.size,
                submittedManagedUrgencyFactory = managedFactory,
                submittedSharedUrgencyFactory = sharedFactory
            )
        }
    }

    /**
     * Replaces the agent status and leaves all other fields as they are.
     */
    override fun updateAgentStatus(state: State, agentStatus: AgentStatusDto): State =
        state.copy(agentStatus = agentStatus)

    /**
     * Changes only this flag, unlike updateMcashAndPickUpDelay, which also sets it.
     */
    override fun updateOrderFilteringEnabled(state: State, orderFilteringEnabled: Boolean): State {
        return state.copy(orderFilteringEnabled = orderFilteringEnabled)
    }

    /**
     * These fields are separate from the submitted-order fields set in updateOrders, and neither
     * call overwrites the other's values. The fragment passes the assigned, picked-up, delivered
     * and canceled lists in that order.
     */
    override fun updateOrderCounts(
        state: State,
        assignedOrderCount: Int?,
        pickedUpOrderCount: Int?,
        deliveredOrderCount: Int?,
        canceledOrderCount: Int?,
        assignedUrgencyFactory: OrderUrgency.Factory?,
        pickedUpUrgencyFactory: OrderUrgency.Factory?
    ): State = state.copy(
        assignedOrderCount = assignedOrderCount,
        pickedUpOrderCount = pickedUpOrderCount,
        deliveredOrderCount = deliveredOrderCount,
        canceledOrderCount = canceledOrderCount,
        assignedUrgencyFactory = assignedUrgencyFactory,
        pickedUpUrgencyFactory = pickedUpUrgencyFactory
    )
}
