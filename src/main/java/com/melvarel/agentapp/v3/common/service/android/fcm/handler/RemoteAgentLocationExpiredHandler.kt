/*
 * Publishes RemoteAgentLocationExpiredEvent only when the pushed agentId matches the signed-in
 * account's agentId. The payload id is parsed before AccountManager is consulted, so a malformed
 * id fails first.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.RemoteAgentLocationExpiredEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler

@FragmentScope
class RemoteAgentLocationExpiredHandler constructor(
    private val accountManager: AccountManager,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, ts: Long) {
        val agentId = try {
            // An absent key or non-numeric text both end up as IllegalArgumentException.
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val currentAgentId = accountManager.getAccount()?.agentId
        // A null account or agentId counts as a mismatch, and the exception message carries both
        // ids, for example push 7 against current null.
        currentAgentId?.takeIf { it == agentId }
            ?: throw FcmHandlingException("Agent id different. push: $agentId, curr: $currentAgentId")

        publishEvent(RemoteAgentLocationExpiredEvent)
    }

    companion object
}
