/*
 * The only screen state is the agreements request, which stays Uninitialized until the view
 * model's init starts loading.
 */
package com.melvarel.agentapp.v3.component.settings.info

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes

data class State(
    val agreementAsync: Async<GetInformedAgreementsRes> = Uninitialized,
) : MvRxState
