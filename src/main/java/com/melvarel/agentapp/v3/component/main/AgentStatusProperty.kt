/*
 * Singleton KProperty1 over State.agentStatus, forwarding every property call to
 * State::agentStatus.
 */
package com.melvarel.agentapp.v3.component.main

import kotlin.reflect.KProperty1
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

internal object AgentStatusProperty : KProperty1<State, AgentStatusDto?> by State::agentStatus
