/*
 * Shows or hides order-detail menu items from the order status captured at construction.
 */
package com.melvarel.agentapp.v3.component.order.detail

import android.view.Menu
import com.melvarel.agentapp.R
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto

internal class OrderMenuUpdater(private val orderStatus: OrderStatusDto) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        // findItem gives null for an id that is absent from the menu, and that throws here.
        // giveUpOrder is visible only for ASSIGNED.
        menu.findItem(R.id.giveUpOrder).isVisible = orderStatus == OrderStatusDto.ASSIGNED
        menu.findItem(R.id.deliveryPhotoShooting).isVisible = orderStatus == OrderStatusDto.PICKED_UP || orderStatus == OrderStatusDto.DELIVERED
    }
}
