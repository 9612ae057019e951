/*
 * Holds a reflective reference to State's enforcedAssignmentStatus getter, typed to allow null.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.EnforcedAssignmentStatusDto
import kotlin.reflect.KProperty1

private val property: KProperty1<State, EnforcedAssignmentStatusDto?> = State::enforcedAssignmentStatus
