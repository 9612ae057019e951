/*
 * Property reference for State.touchBanStatus; the descriptor names the nested class with a $ as
 * AbuseTracker$TouchBanStatus, and get returns it after casting.
 */
package com.melvarel.agentapp.v3.component.order.list.content.pending

import kotlin.jvm.internal.PropertyReference1Impl

private object StateTouchBanStatusProperty : PropertyReference1Impl(State::class.java, "touchBanStatus", "getTouchBanStatus()Lcom/melvarel/agentapp/v3/common/service/abusetracker/AbuseTracker\$TouchBanStatus;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as State).touchBanStatus
  }
}
