/*
 * When invoked, reloads the order through the fragment's view model.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class ReloadOrderAction(private val handler: PaymentRelayHandler) : () -> Unit {
    override fun invoke() {
        handler.fragment.viewModel.loadOrder()
    }
}
