/*
 * An MvRx state contract for order list content, generic over the list data type T.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState

interface State<T> : MvRxState {
    val async: Async<Unit>
    val listData: T?
    val resumed: Boolean
}
