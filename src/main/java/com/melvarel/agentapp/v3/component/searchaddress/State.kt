package com.melvarel.agentapp.v3.component.searchaddress

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.AddressDto

/**
 * Immutable state of a {@link SearchAddressViewModel}.
 */
data class State(
    val progress: Int = 0,
    val addressAsync: Async<AddressDto> = Uninitialized
) : MvRxState
