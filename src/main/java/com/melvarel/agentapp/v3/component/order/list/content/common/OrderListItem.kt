/*
 * Wraps an order with its selection flag and optional standard time for one list row. It also
 * exposes display strings taken from the order's origin and destination addresses. Each string is
 * computed on first read and then cached for the life of the instance. Equality and hashing cover
 * only the three constructor properties, and toString shows just the order id.
 */
package com.melvarel.agentapp.v3.component.order.list.content.common

import android.text.TextUtils
import app.address.AddressFormatter
import app.model.AddressType
import java.io.Serializable
import java.util.Date
import net.fenvinex.android.network.lastmile.common.model.OrderDto

data class OrderListItem(
    val order: OrderDto,
    val selected: Boolean,

    val standardTime: Date? = null
) : Serializable {

    /**
     * A non-empty company name wins; null or an empty string falls back to the full address in OLD
     * format.
     */
    val originLabel: String by lazy {
        with(order.origin) {
            if (!TextUtils.isEmpty(this.companyName)) {
                return@lazy this.companyName!!
            } else {
                return@lazy AddressFormatter.formatFullAddress(this.address, AddressType.OLD)
            }
        }
    }

    /**
     * Short OLD format; the next two give short NEW format and the base form of the same
     * destination.
     */
    val destinationAddress: String by lazy {
        with(order.dest) {
            return@lazy AddressFormatter.formatShortAddress(this.address, AddressType.OLD)
        }
    }

    val destinationAddressNew: String by lazy {
        with(order.dest) {
            return@lazy AddressFormatter.formatShortAddress(this.address, AddressType.NEW)
        }
    }

    val destinationShortAddress: String by lazy {
        with(order.dest) {
            return@lazy AddressFormatter.formatBaseAddress(this.address)
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Same properties and order as the hashCode below, so equal items hash alike.
            other is OrderListItem -> (order == other.order && selected == other.selected && standardTime == other.standardTime)
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = order.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (standardTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderListItem(${order.id})"
    }

}
