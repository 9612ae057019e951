/*
 * A pure string helper over OrderDto; a null order number also gives null.
 */
package com.melvarel.agentapp.domain.order.util

import net.fenvinex.android.network.lastmile.common.model.OrderDto

object OrderUtil {
    /**
     * The part of the order number from its "#" on, as the order lists show it: "ABC#1234" gives
     * "#1234". Null when the number has no "#".
     */
    fun extractShortOrderNumber(order: OrderDto): String? {
        val parts = order.orderNumber?.split("#") ?: return null
        // Only the piece after the first "#" is kept: "A#12#3" gives "#12", and "A#" gives "#".
        return if (parts.size > 1) "#" + parts[1] else null
    }
}
