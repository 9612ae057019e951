/*
 * Folds each emission of the agreements request into State by replacing agreementAsync and keeping
 * other fields; InfoSettingsViewModel passes it to execute.
 */
package com.melvarel.agentapp.v3.component.settings.info

import com.airbnb.mvrx.Async
import net.fenvinex.android.network.lastmile.common.model.GetInformedAgreementsRes

internal object AgreementsReducer : (State, Async<GetInformedAgreementsRes>) -> State {
    override fun invoke(state: State, async: Async<GetInformedAgreementsRes>): State {
        return state.copy(agreementAsync = async)
    }
}
