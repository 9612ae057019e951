/*
 * Builds a new image view in the pick-up view's context showing the ic_order_pickup drawable each
 * time it is invoked.
 */
package com.melvarel.agentapp.v3.common.widget

import androidx.appcompat.widget.AppCompatImageView
import com.melvarel.agentapp.R

internal class PickUpIconFactory(private val view: OrderPickUpView) : () -> AppCompatImageView {
    override fun invoke(): AppCompatImageView {
        return AppCompatImageView(view.context).apply {
            setImageResource(R.drawable.ic_order_pickup)
        }
    }
}
