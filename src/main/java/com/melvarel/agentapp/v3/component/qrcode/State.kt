/*
 * Two scanner flags; both start null until the view model sets them.
 */
package com.melvarel.agentapp.v3.component.qrcode

import com.airbnb.mvrx.MvRxState

data class State(
    val permissionAcquired: Boolean? = null,
    val qrCodeMatched: Boolean? = null
) : MvRxState
