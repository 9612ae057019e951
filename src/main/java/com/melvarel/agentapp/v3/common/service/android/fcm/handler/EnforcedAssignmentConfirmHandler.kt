/*
 * Turns a push about an enforced assignment into an EnforcedAssignConfirmedEvent. It parses the
 * modifying user, then decodes the orders JSON in one of two shapes. The first shape is id plus
 * origin location, reduced to a display label. If that throws, the second shape, id plus
 * originName, is tried. Each order becomes a SimpleOrder with a non-null label. An unparseable
 * user, an unparseable order list or an empty list ends in IllegalArgumentException.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import android.text.TextUtils
import app.address.AddressFormatter
import app.model.AddressType
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.UserDto

@FragmentScope
class EnforcedAssignmentConfirmHandler(
    private val moshi: Moshi,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    companion object {
        private const val EXTRA_MODIFIED_BY = "modifiedBy"
        private const val EXTRA_ORDERS = "orders"
    }

    override fun handle(data: Map<String, String>, sentTime: Long) {
        // The elvis covers the other outcome: a parse error is wrapped inside the try, while a
        // parse that succeeds but yields null is rejected separately.
        val modifiedBy: UserDto = try {
            data.getObject(EXTRA_MODIFIED_BY, moshi, UserDto::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        }
            ?: throw IllegalArgumentException("modifiedBy is null")

        val orders = try {
            val listType = Types.newParameterizedType(List::class.java, OrderIdWithLocation::class.java)
            val orderIdsWithLocations =
                requireNotNull(moshi.adapter<List<OrderIdWithLocation>>(listType).fromJson(data.getValue(EXTRA_ORDERS)))

            // A non-empty company name wins. An origin with companyName "" falls through to the
            // full address formatted in the OLD style, and a null from either becomes "".
            orderIdsWithLocations.map { order ->
                val location =
                    if (TextUtils.isEmpty(order.origin.companyName).not()) order.origin.companyName
                    else AddressFormatter.formatFullAddress(order.origin.address, AddressType.OLD)
                EnforcedAssignConfirmedEvent.SimpleOrder(order.id, location ?: "")
            }
        } catch (e: Exception) {
            // Fall back to orders that carry only the origin name.
            try {
                val listType = Types.newParameterizedType(List::class.java, OrderIdWithName::class.java)
                val orderIdsWithLocations =
                    requireNotNull(moshi.adapter<List<OrderIdWithName>>(listType).fromJson(data.getValue(EXTRA_ORDERS)))
                orderIdsWithLocations.map { order -> EnforcedAssignConfirmedEvent.SimpleOrder(order.id, order.name ?: "") }
            } catch (fallbackError: Exception) {
                // Only the first parse error is kept as the cause; the fallback's own error is
                // dropped.
                val iae = IllegalArgumentException("orders is null", e)
                throw iae
            }
        }

        // An empty JSON array parses successfully in either shape, so emptiness is checked here.
        if (orders.isEmpty())
            throw IllegalArgumentException("orders is empty")

        publishEvent(EnforcedAssignConfirmedEvent(modifiedBy, orders, sentTime))
    }

    private data class OrderIdWithName(
        @Json(name = "id") val id: Long,
        @Json(name = "originName") val name: String?
    )

    private data class OrderIdWithLocation(
        @Json(name = "id") val id: Long,
        @Json(name = "origin") val origin: LocationDto
    )
}
