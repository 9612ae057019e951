/*
 * Looks up the overlay progress bar's dot radius dimension, rounded to whole pixels and returned
 * as a Float.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.R

internal class DotRadiusProvider(
    private val view: ClaimOrderOverlayProgressBar
) : () -> Float {
    override fun invoke(): Float = view.context.resources
        .getDimensionPixelSize(R.dimen.claim_order_overlay_progress_bar_dot_radius).toFloat()
}
