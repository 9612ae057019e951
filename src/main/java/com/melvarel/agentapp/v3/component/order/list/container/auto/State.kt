/*
 * Holds the immutable state for this order-list container as a Mavericks data class. It implements
 * the shared MiviRioState fields and adds its own: counts and urgency factories kept apart for
 * submitted managed and submitted shared orders, account data, and an asynchronous Boolean for
 * auto-assigning.
 */
package com.melvarel.agentapp.v3.component.order.list.container.auto

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioState
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

/**
 * Every field has a default, so State() alone gives a valid start. The agent is ON_DUTY, both
 * flags are false and pick-up delay is OFF. Amounts, counts and factories are null, and
 * useAutoAssigningAsync starts Uninitialized.
 */
data class State(
    override val agentStatus: AgentStatusDto = AgentStatusDto.ON_DUTY,
    override val submittedOrderFeatureGranted: Boolean = false,
    override val orderFilteringEnabled: Boolean = false,
    override val depositMcashAmount: Double? = null,
    override val pendingMcashAmount: Double? = null,
    override val pickUpDelayTime: PickUpDelayTime = PickUpDelayTime.OFF,
    val submittedManagedOrderCount: Int? = null,
    val submittedSharedOrderCount: Int? = null,
    override val assignedOrderCount: Int? = null,
    override val pickedUpOrderCount: Int? = null,
    override val deliveredOrderCount: Int? = null,
    override val canceledOrderCount: Int? = null,
    val submittedManagedUrgencyFactory: OrderUrgency.Factory? = null,
    val submittedSharedUrgencyFactory: OrderUrgency.Factory? = null,
    override val assignedUrgencyFactory: OrderUrgency.Factory? = null,
    override val pickedUpUrgencyFactory: OrderUrgency.Factory? = null,
    val accountData: AccountData = AccountData(),

    val useAutoAssigningAsync: Async<Boolean> = Uninitialized
): MiviRioState
