package com.melvarel.agentapp.v3.component.order.detail

import kotlin.reflect.KProperty1

// Property reference to State.getRemainBillingInfoAsync
internal val remainBillingInfoAsyncProperty: KProperty1<State, *> = State::getRemainBillingInfoAsync
