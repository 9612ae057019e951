/*
 * Carries an updated order with the set of changed fields, a sent-by-me flag and the send time,
 * and derives a name for the order's origin.
 */
package com.melvarel.agentapp.v3.common.model.event

import android.text.TextUtils

import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderAddressDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderUpdatedEvent(
    val order: OrderDto,
    val updatedFields: Set<ModifiableOrderFieldDto>,
    val sentByMe: Boolean,
    val sentTime: Long
) {
    // Company name of the origin, or its eup/myun/dong when no company name is set
    val originName: String?
        get() {
            val origin: LocationDto = this.order.origin
            // TextUtils.isEmpty counts both null and "" as empty, so either one falls back to the
            // address, whose eupMyunDong may itself be null.
            return if (!TextUtils.isEmpty(origin.companyName)) {
                origin.companyName
            } else {
                val address: OrderAddressDto = origin.address
                address.eupMyunDong
            }
        }
}
