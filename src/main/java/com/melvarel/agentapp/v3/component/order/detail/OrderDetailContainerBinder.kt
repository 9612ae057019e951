/*
 * Binds OrderDetailBinding to the containerView of its argument, which must be an
 * ImprovementSettings.
 */
package com.melvarel.agentapp.v3.component.order.detail

import app.ui.binding.OrderDetailBinding
import androidx.viewbinding.ViewBinding

class OrderDetailContainerBinder : (Any) -> ViewBinding? {
    override fun invoke(any: Any): ViewBinding? {
        // Any other argument type fails the cast with ClassCastException.
        return OrderDetailBinding.bind((any as ImprovementSettings).containerView)
    }
}
