/*
 * A function object that looks up the claim-order overlay button diameter in pixels from the
 * layout's resources each time it is called.
 */
package com.melvarel.agentapp.v3.component.order.detail

import com.melvarel.agentapp.R

internal class ButtonDiameterProvider(private val layout: ClaimOrderOverlayLayout) :
	() -> Int {
	override fun invoke(): Int {
		return layout.context.resources.getDimensionPixelSize(R.dimen.claim_order_overlay_button_diameter)
	}
}
