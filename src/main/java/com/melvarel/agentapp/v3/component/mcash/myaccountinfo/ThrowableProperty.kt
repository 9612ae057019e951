/*
 * Property reference to the throwable field of AgentStatusPoller.State.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import kotlin.jvm.internal.PropertyReference1Impl

internal object ThrowableProperty :
    PropertyReference1Impl(AgentStatusPoller.State::class.java, "throwable", "getThrowable()Ljava/lang/Throwable;", 0) {
    /**
     * Casts the receiver, so a non-State receiver throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as AgentStatusPoller.State).throwable
}
