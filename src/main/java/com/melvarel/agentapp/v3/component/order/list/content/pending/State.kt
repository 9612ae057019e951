/*
 * Immutable state for the pending order list, implementing the shared order-list State over this
 * package's ListData. Defaults: ALL tab, direct-delivery filter on, mode off, touch ban Disabled,
 * async Uninitialized, listData null, not resumed.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker

data class State(
    val tab: PendingOrderListTab = PendingOrderListTab.ALL,
    val isDirectDeliveryFilter: Boolean = true,
    val directDeliveryMode: Boolean = false,
    val touchBanStatus: AbuseTracker.TouchBanStatus = AbuseTracker.TouchBanStatus.Disabled,
    val accountData: AccountData = AccountData(),
    val outOfPartnerRanged: Boolean = false,
    override val async: Async<Unit> = Uninitialized,

    override val listData: ListData? = null,
    override val resumed: Boolean = false
) : com.melvarel.agentapp.v3.component.order.list.content.common.State<ListData>
