/*
 * Handles a push saying the agent's status is stale. The payload's agentId must parse as a Long
 * and equal the stored account's id; a match publishes an AgentStatusInvalidatedEvent that carries
 * the push's sentTime.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.AgentStatusInvalidatedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException

@FragmentScope
class AgentStatusInvalidatedHandler(
    private val accountManager: AccountManager,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, sentTime: Long) {
        // getValue throws on a missing key and toLong on a non-numeric value; both are rethrown as
        // IllegalArgumentException with the same message.
        val agentId = try {
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val account = accountManager.getAccount()
        if (account?.agentId != agentId) {
            throw FcmHandlingException("Agent id different. push: $agentId, curr: ${account?.agentId}")
        }

        publishEvent(AgentStatusInvalidatedEvent(sentTime))
    }
}
