package com.melvarel.agentapp.v3.component.order.list.container.common

import com.airbnb.mvrx.MvRxState

/**
 * Adds no members; it lets one shared view model serve any screen state.
 */
interface MiviRioState : MvRxState
