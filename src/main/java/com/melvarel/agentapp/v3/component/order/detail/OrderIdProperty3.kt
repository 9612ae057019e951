package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

// Property reference to State.orderId
internal val orderIdProperty: KProperty1<State, *> = State::orderId
