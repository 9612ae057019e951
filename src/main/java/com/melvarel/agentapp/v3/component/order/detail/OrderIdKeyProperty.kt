/*
 * Holds a reflective reference to State's orderId getter, typed as nullable Long.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

private val property: KProperty1<State, Long?> = State::orderId
