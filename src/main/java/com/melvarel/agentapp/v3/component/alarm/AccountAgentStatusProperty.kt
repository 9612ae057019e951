/*
 * Exposes Account.agentStatus as a one-argument property reference. get casts its receiver to
 * Account, so any other receiver throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.alarm

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

// Property reference to Account.agentStatus
internal object AccountAgentStatusProperty : PropertyReference1Impl(
    Account::class.java, "agentStatus", "getAgentStatus()Lnet/fenvinex/android/network/lastmile/common/model/AgentStatusDto;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Account).agentStatus
    }
}
