/*
 * Singleton KProperty1 that reads State.agent by delegating to State::agent.
 */
package com.melvarel.agentapp.v3.component.main

import kotlin.reflect.KProperty1
import net.fenvinex.android.network.lastmile.common.model.AgentDto

internal object AgentProperty : KProperty1<State, AgentDto?> by State::agent
