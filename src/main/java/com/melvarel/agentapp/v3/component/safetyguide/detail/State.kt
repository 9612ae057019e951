/*
 * Screen state holding the guide. The args constructor lets MvRx build the initial state from
 * SafetyGuideDetailArgs.
 */
package com.melvarel.agentapp.v3.component.safetyguide.detail

import com.airbnb.mvrx.MvRxState
import net.fenvinex.android.network.lastmile.common.model.SafetyGuideDto

data class State(
    val guide: SafetyGuideDto
) : MvRxState {
    constructor(args: SafetyGuideDetailArgs) : this(guide = args.guide)
}
