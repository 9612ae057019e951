/*
 * A zero-argument function that builds a LayoutInflater from the overlay layout's context on every
 * call.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.LayoutInflater

internal class LayoutInflaterLambda(
        private val layout: ClaimOrderOverlayLayout
) : () -> LayoutInflater {
    override fun invoke(): LayoutInflater {
        return LayoutInflater.from(layout.context)
    }

}
