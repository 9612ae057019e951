/*
 * Holds a reflective reference to State's order getter, typed OrderDto or null.
 */
package com.melvarel.agentapp.v3.component.order.detail

import net.fenvinex.android.network.lastmile.common.model.OrderDto
import kotlin.reflect.KProperty1

private val property: KProperty1<State, OrderDto?> = State::order
