/*
 * Holds State's deliveredPhotoAsync property as a KProperty1 so it can be passed as a value.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val StateDeliveredPhotoAsyncProperty: KProperty1<State, Async<DeliveredPhoto>> = State::deliveredPhotoAsync
