/*
 * Applies a pushed assigning-type change to the stored account. The payload's agentId is checked
 * against the current account first, so a push for another agent changes nothing. assigningType is
 * then read as an AssigningTypeDto and written with modifyAccount.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandlingException
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto

class AssigningTypeHandler(
    private val accountManager: AccountManager
) : FcmHandler {

    @Throws(FcmHandlingException::class)
    override fun handle(data: Map<String, String>, sentTime: Long) {
        val agentId = try {
            data.getValue("agentId").toLong()
        } catch (e: Exception) {
            throw IllegalArgumentException("agentId is null", e)
        }

        val account = accountManager.getAccount()
        if (account?.agentId != agentId) throw FcmHandlingException(
            "Agent id is different. push: $agentId, current: ${account?.agentId}"
        )

        // A null result from getEnum is rejected before anything is written to the account.
        val assigningType = data.getEnum("assigningType", AssigningTypeDto::class.java)
            ?: throw IllegalArgumentException("assigningType is null")

        // blockingAwait holds the calling thread until the write finishes and rethrows any
        // failure, so handle returns normally only after the account is updated.
        accountManager.modifyAccount { copy(assigningType = assigningType) }.blockingAwait()
    }
}
