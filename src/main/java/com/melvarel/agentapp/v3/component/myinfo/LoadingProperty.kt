/*
 * Holds a reference to the loading property of AgentStatusPoller.State.
 */
package com.melvarel.agentapp.v3.component.myinfo

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller

internal val LoadingProperty = AgentStatusPoller.State::loading
