/*
 * Passes both Float arguments unchanged and in order to the layout's onTap.
 */
package com.melvarel.agentapp.v3.component.order.detail

internal class OverlaySingleTapUpBridge(private val layout: ClaimOrderOverlayLayout) : (Float, Float) -> Unit {
    override fun invoke(p1: Float, p2: Float) {
        layout.onTap(p1, p2)
    }
}
