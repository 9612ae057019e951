/*
 * Publishes RemoteAgentLocationCreatedEvent only when the push names the same agent as the
 * signed-in account. handle parses agentId first, then checks it against AccountManager before
 * publishing.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.RemoteAgentLocationCreatedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class RemoteAgentLocationCreatedHandler constructor(
    private val accountManager: AccountManager,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, ts: Long) {
        val agentId = try {
            // getValue throws on an absent key and toLong throws on non-numeric text.
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val currentAgentId = accountManager.getAccount()?.agentId
        // A missing account, a null agentId or a mismatch (push 7, account 5) all throw
        // FcmHandlingException, so no event is published for another agent.
        currentAgentId?.takeIf { it == agentId }
            ?: throw FcmHandlingException("Agent id different. push: $agentId, curr: $currentAgentId")

        publishEvent(RemoteAgentLocationCreatedEvent)
    }

    companion object
}
