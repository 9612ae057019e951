/*
 * Stateless singleton signal that a remote agent location has expired.
 */
package com.melvarel.agentapp.v3.common.model.event

object RemoteAgentLocationExpiredEvent
