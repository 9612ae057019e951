/*
 * Defines the actions of the operation-info edit screen: one carrying an optional agent and marked
 * as a state update, one carrying a driver-license value.
 */
package com.melvarel.agentapp.v3.component.myinfo.operation.edit

import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.Emptiable

sealed class EditAction : Action {

    data class SetData protected constructor(
        val agent: AgentDto? = null
    ) : EditAction(),
        Action.StateUpdate

    data class UpdateOperationInfo(
        val driverLicense: Emptiable<String?>
    ) : EditAction()

}
