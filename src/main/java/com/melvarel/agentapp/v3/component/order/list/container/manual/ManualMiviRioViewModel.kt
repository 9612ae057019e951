package com.melvarel.agentapp.v3.component.order.list.container.manual

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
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

    @AssistedInject.Factory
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
            return fragment.viewModelFactory.create(initialState = state)
        }
    }

    override fun State.copyAgentData(
        lastKnownLatitude: Double?,
        lastKnownLongitude: Double?,
        pickUpDelayTime: PickUpDelayTime,
        orderFilteringEnabled: Boolean
    ): State = copy(
        orderFilteringEnabled = orderFilteringEnabled,
        lastKnownLatitude = lastKnownLatitude,
        lastKnownLongitude = lastKnownLongitude,
        defaultPickUpDelayTime = pickUpDelayTime
    )

    override fun State.copySubmittedOrderFeatureGranted(granted: Boolean): State =
        copy(submittedOrderFeatureGranted = granted)

    /**
     * A null list leaves its count and urgency factory null rather than zero, so "unknown" stays
     * distinct from "none". An empty list gives a count of 0.
     */
    fun updateOrders(orders: List<SubmittedOrder>?, managedOrders: List<SubmittedOrder>?) {
        setState {
            // Only the inner order of each SubmittedOrder feeds the urgency factory.
            val orderFactory: OrderUrgency.Factory? =
                orders?.asSequence()?.map { it.order }?.toUrgencyFactory()
            val managedFactory: OrderUrgency.Factory? =
                managedOrders?.asSequence()?.map { it.order }?.toUrgencyFactory()

            copy(
                submittedOrderCount = orders?.size,
                managedSubmittedOrderCount = managedOrders?.size,
                submittedOrderUrgencyFactory = orderFactory,
                managedSubmittedOrderUrgencyFactory = managedFactory
            )
        }
    }

    override fun State.copyAgentStatus(agentStatus: AgentStatusDto): State =
        copy(agentStatus = agentStatus)

    override fun State.copyOrderFilteringEnabled(enabled: Boolean): State {
        return copy(orderFilteringEnabled = enabled)
    }

    /**
     * These fields are separate from the submitted-order fields set in updateOrders, and neither
     * call overwrites the other's values.
     */
    override fun State.copyMyOrderData(
        orderCount: Int?,
        managedOrderCount: Int?,
        urgentOrderCount: Int?,
        urgentManagedOrderCount: Int?,
        orderUrgencyFactory: OrderUrgency.Factory?,
        managedOrderUrgencyFactory: OrderUrgency.Factory?
    ): State = copy(
        orderCount = orderCount,
        managedOrderCount = managedOrderCount,
        urgentOrderCount = urgentOrderCount,
        urgentManagedOrderCount = urgentManagedOrderCount,
        orderUrgencyFactory = orderUrgencyFactory,
        managedOrderUrgencyFactory = managedOrderUrgencyFactory
    )
}
