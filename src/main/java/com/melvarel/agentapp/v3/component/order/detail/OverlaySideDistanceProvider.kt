package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.R

/**
 * side distance within which opening the overlay is disabled
 */
internal class OverlaySideDistanceProvider(private val layout: ClaimOrderOverlayLayout) : () -> Int {
    /**
     * Read on every call; the pixel size is rounded, and a nonzero dimension gives at least 1.
     */
    override fun invoke(): Int = layout.context.resources.getDimensionPixelSize(R.dimen.claim_order_overlay_open_disable_side_distance)
}
