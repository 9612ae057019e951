/*
 * Holds a second reference to the data property of AgentStatusPoller.State.
 */
package com.melvarel.agentapp.v3.component.myinfo

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal val AgentDataSecondProperty = AgentStatusPoller.State::data
