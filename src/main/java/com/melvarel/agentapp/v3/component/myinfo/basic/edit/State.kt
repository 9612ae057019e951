/*
 * Serializable screen state holding the agent being edited, replaced by SetData.
 */
package com.melvarel.agentapp.v3.component.myinfo.basic.edit

import net.fenvinex.android.network.lastmile.common.model.AgentDto
import java.io.Serializable

data class State(val agent: AgentDto) : Serializable
