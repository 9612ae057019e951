/*
 * Event that carries only the time it was sent, as a Long.
 */
package com.melvarel.agentapp.v3.common.model.event

class AgentStatusInvalidatedEvent(val sentTime: Long)
