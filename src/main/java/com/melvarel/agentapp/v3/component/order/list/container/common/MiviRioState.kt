/*
 * MvRx state contract for the order-list container, exposing agent status, feature and filtering
 * flags, mcash amounts, pick-up delay, per-stage order counts and urgency factories;
 * MiviRioViewModel bounds its state type by it so its setters work against any implementation.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.airbnb.mvrx.MvRxState
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

/**
 * Members shared by the auto and manual container states, so one view model serves both.
 */
interface MiviRioState : MvRxState {
    val agentStatus: AgentStatusDto
    val submittedOrderFeatureGranted: Boolean
    val orderFilteringEnabled: Boolean
    /**
     * The nullable amounts, counts and factories below let a state hold null, which stays distinct
     * from zero or an empty value.
     */
    val depositMcashAmount: Double?
    val pendingMcashAmount: Double?
    val pickUpDelayTime: PickUpDelayTime
    val assignedOrderCount: Int?
    val pickedUpOrderCount: Int?
    val deliveredOrderCount: Int?
    val canceledOrderCount: Int?
    val assignedUrgencyFactory: OrderUrgency.Factory?
    val pickedUpUrgencyFactory: OrderUrgency.Factory?
}
