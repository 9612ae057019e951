/*
 * Keeps a reflective reference to State's orderClaimMethod getter, whose type allows null.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.v3.common.model.OrderClaimMethod
import kotlin.reflect.KProperty1

private val property: KProperty1<State, OrderClaimMethod?> = State::orderClaimMethod
