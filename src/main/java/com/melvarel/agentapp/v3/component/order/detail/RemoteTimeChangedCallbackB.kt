/*
 * Forwards a nullable date to OrderDetailView.showDeliveredAt, the same as
 * RemoteTimeChangedCallbackA does.
 */
package com.melvarel.agentapp.v3.component.order.detail

import java.util.Date

internal class RemoteTimeChangedCallbackB(private val view: OrderDetailView) : (Date?) -> Unit {
    override fun invoke(it: Date?) {
        view.showDeliveredAt(it)
    }
}
