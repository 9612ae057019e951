/*
 * Turns a view click into a photo-toggle call on the settings, passing the held id and the order's
 * direct-delivery flag.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.View
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class DirectDeliveryClickListener(private val id: Any?, private val settings: ImprovementSettings, private val dto: OrderDto?) : (View) -> Boolean {
    override fun invoke(p1: View): Boolean {
        id?.run {
            // requireNotNull throws IllegalArgumentException if the dto or its isDirectDelivery
            // flag is null, so the call is skipped.
            settings.onPhotoToggled.invoke((this as Number).toLong(), requireNotNull(dto?.isDirectDelivery))
            return true
        }
        return false
    }
}
