/*
 * Holds immutable state as a single data class implementing MiviRioState; every field has a
 * default, so State() gives a starting value and updates come from copy().
 */
package com.melvarel.agentapp.v3.component.order.list.container.manual

import com.melvarel.agentapp.v3.common.model.OrderUrgency
import com.melvarel.agentapp.v3.common.model.PickUpDelayTime
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioState
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

/**
 * Defaults start the agent ON_DUTY, with both feature flags false and pick-up delay OFF, while
 * amounts, counts and urgency factories stay null until assigned. Only the submitted managed and
 * shared count and factory fields are declared here without overriding MiviRioState.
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
) : MiviRioState
