/*
 * Property reference over Account instead of container state, naming its agentStatus getter typed
 * as AgentStatusDto; get casts the receiver to Account and returns that status.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

internal object AccountAgentStatusProperty : PropertyReference1Impl(
    Account::class,
    "agentStatus",
    "getAgentStatus()Lnet/fenvinex/android/network/lastmile/common/model/AgentStatusDto;"
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Account).agentStatus
    }
}
