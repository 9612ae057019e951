/*
 * Immutable order-list state: MvRx Async load status, optional list data, sort type, shared filter
 * range, optional client location progress and an out-of-range flag. Only sortType and
 * sharedOrderFilterRange have no defaults, so every construction must supply them.
 */
package com.melvarel.agentapp.v3.common.service.order

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.model.OrderSortType
import com.melvarel.agentapp.v3.common.model.SharedOrderFilterRange

data class OrderListState(
    val async: Async<Unit> = Uninitialized,
    val data: ListData? = null,
    val sortType:OrderSortType,
    val sharedOrderFilterRange: SharedOrderFilterRange,
    val clientLocationProgress: LocationProgress? = null,
    val outOfPartnerRanged : Boolean = false,
) {
    /**
     * True whenever clientLocationProgress is set; null means no progress.
     */
    val hasClientLocationProgress get() = clientLocationProgress != null

    // Printed under the short name "State".
    override fun toString(): String =
        "State(async=$async, data=$data, sortType=$sortType, sharedOrderFilterRange=$sharedOrderFilterRange, " +
            "clientLocationProgress=$clientLocationProgress, outOfPartnerRanged=$outOfPartnerRanged)"
}
