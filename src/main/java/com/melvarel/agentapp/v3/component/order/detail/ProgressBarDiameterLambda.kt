/*
 * A zero-argument function that reads the overlay's progress-bar diameter dimension as whole
 * pixels on every call.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.R

internal class ProgressBarDiameterLambda(
        private val layout: ClaimOrderOverlayLayout
) : () -> Int {
    override fun invoke(): Int {
        return layout.context.resources.getDimensionPixelSize(
                R.dimen.claim_order_overlay_progress_bar_diameter
        )
    }
}
