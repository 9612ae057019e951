/*
 * Immutable value holding a UserDto, a list of SimpleOrder id and name pairs, and a send time, all
 * compared by value.
 */
package com.melvarel.agentapp.v3.common.model.event

import net.fenvinex.android.network.lastmile.common.model.UserDto

data class EnforcedAssignConfirmedEvent(
    val modifiedBy: UserDto,
    val orders: List<SimpleOrder>,
    val sentTime: Long
) {
    data class SimpleOrder(
        val id: Long,
        val name: String
    )
}
