package com.melvarel.agentapp.v3.component.agreement.login

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.melvarel.agentapp.v3.component.cert.CertResult

/**
 * certResult stays null until a certification succeeds; signAsync tracks the signing request.
 */
data class State(
    val certResult: CertResult? = null,
    val signAsync: Async<Unit> = Uninitialized
) : MvRxState {
    /**
     * The request the progress dialog follows.
     */
    val async: Async<Unit> get() = signAsync
}
