/*
 * Defines the actions the edit screen emits: a request to update the identification number
 * together with the foreigner flag, and a SetData that carries an agent and is marked as a state
 * update.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.common.model.AgentDto

internal sealed class EditAction : Action {
    data class UpdateIdentificationNumber(
            val identificationNumber: String,
            val foreigner: Boolean
    ) : EditAction()

    data class SetData(
            val agent: AgentDto
    ) : EditAction(), Action.StateUpdate
}
