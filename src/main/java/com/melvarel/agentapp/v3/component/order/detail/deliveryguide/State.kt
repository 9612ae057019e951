/*
 * Tracks the delivery-guide request. It starts Uninitialized, so the view model's first shouldLoad
 * check sends a request.
 */
package com.melvarel.agentapp.v3.component.order.detail.deliveryguide

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.GetOrderOverloadAndDeliveryGuideRes

data class State(
    val refreshAsync: Async<GetOrderOverloadAndDeliveryGuideRes> = Uninitialized
) : MvRxState
