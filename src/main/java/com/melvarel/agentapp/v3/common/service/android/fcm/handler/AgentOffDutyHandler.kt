/*
 * Handles a push saying the signed-in agent went off duty for inactivity. It parses the payload's
 * agentId, requires it to equal the stored account's id, and only then publishes the singleton
 * AgentOffDutyDueToNoActivityEvent.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.AgentOffDutyDueToNoActivityEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException

@FragmentScope
class AgentOffDutyHandler(
    private val accountManager: AccountManager,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, sentTime: Long) {
        // Both a missing key (getValue) and a non-numeric value (toLong) end up as the same
        // IllegalArgumentException, not FcmHandlingException.
        val agentId = try {
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val account = accountManager.getAccount()
        // With no stored account the left side is null, so the push is rejected as a mismatch as
        // well.
        if (account?.agentId != agentId) throw FcmHandlingException(
            "Agent id different. push: $agentId, curr: ${account?.agentId}"
        )

        publishEvent(AgentOffDutyDueToNoActivityEvent)
    }
}
