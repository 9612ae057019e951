/*
 * Stateless singleton signal that a remote agent location was created.
 */
package com.melvarel.agentapp.v3.common.model.event

object RemoteAgentLocationCreatedEvent
