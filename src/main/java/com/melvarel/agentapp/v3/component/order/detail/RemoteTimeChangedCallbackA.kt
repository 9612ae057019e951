/*
 * Passes a delivery time, which may be null, straight to the view's showDeliveredAt.
 */
package com.melvarel.agentapp.v3.component.order.detail

import java.util.Date

internal class RemoteTimeChangedCallbackA(private val view: OrderDetailView) : (Date?) -> Unit {
    override fun invoke(it: Date?) {
        view.showDeliveredAt(it)
    }
}
