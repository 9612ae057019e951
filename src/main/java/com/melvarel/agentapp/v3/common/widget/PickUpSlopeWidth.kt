package com.melvarel.agentapp.v3.common.widget

internal class PickUpSlopeWidth(private val view: OrderPickUpView) : () -> Int {
    /**
     * The slope in pixels, using the same 14dp as OrderReturnView's slope.
     */
    override fun invoke(): Int {
        return OrderPickUpView.dpToPxOf(view, 14.0f)
    }
}
