/*
 * Kotlin property reference for Account.agentStatus: get casts its receiver to Account and returns
 * that value, so any other receiver type throws ClassCastException.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import com.melvarel.agentapp.v3.common.model.Account
import kotlin.jvm.internal.PropertyReference1Impl

private object AccountAgentStatusProperty : PropertyReference1Impl(Account::class.java, "agentStatus", "getAgentStatus()Lnet/fenvinex/android/network/lastmile/common/model/AgentStatusDto;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as Account).agentStatus
  }
}
