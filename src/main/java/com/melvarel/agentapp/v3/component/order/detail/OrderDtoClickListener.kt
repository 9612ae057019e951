/*
 * Turns a view click into a photo-loaded call on the settings, passing the held id as the order
 * with the photo state.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.View
import com.airbnb.mvrx.Async
import net.fenvinex.android.network.lastmile.common.model.OrderDto

class OrderDtoClickListener(
        private val id: Any?,
        private val settings: ImprovementSettings,
        private val async: Async<DeliveredPhoto>
) : (View) -> Boolean {
    override fun invoke(p1: View): Boolean {
        // Here the id must itself be an OrderDto, not a number, and a null id returns false.
        id?.run {
            settings.onPhotoLoaded.invoke(this as OrderDto, async)
            return true
        }
        return false
    }
}
