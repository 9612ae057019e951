package com.melvarel.agentapp.v3.component.agreement.informeddetail

import com.airbnb.mvrx.MvRxState
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto

/**
 * agreement stays null until the view model publishes the one it was created with.
 */
data class State(
    val agreement: InformedAgreementDto? = null
) : MvRxState
