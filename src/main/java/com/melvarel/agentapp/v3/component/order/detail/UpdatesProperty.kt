/*
 * Reflective reference to State's updates getter, typed as a nullable star-projected List.
 */
package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

private val property: KProperty1<State, List<*>?> = State::updates
