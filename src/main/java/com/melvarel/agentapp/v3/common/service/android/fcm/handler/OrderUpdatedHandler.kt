/*
 * Turns an order-update push payload into an OrderUpdatedEvent for the injected publishEvent
 * callback. handle reads the order JSON, the modifier's id and the changed-field list, then
 * compares that id with the signed-in account's userId. Every parse failure becomes
 * IllegalArgumentException, so a malformed payload publishes nothing.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

@FragmentScope
class OrderUpdatedHandler constructor(
    private val moshi: Moshi,
    private val accountManager: AccountManager,
    private val publishEvent: (Any) -> Unit
) : FcmHandler {

    override fun handle(data: Map<String, String>, ts: Long) {
        val order = try {
            data.getObject("order", moshi, OrderDto::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        } ?: throw IllegalArgumentException("Order is null")

        val modifiedBy = data.getLong("modifiedBy") ?: throw IllegalArgumentException("modifiedBy is null")
        val modifiedFields = try {
            val listType = Types.newParameterizedType(List::class.java, ModifiableOrderFieldDto::class.java)
            // getValue throws when updatedOrderFields is absent and requireNotNull throws on a
            // JSON null, and both are rewrapped below; an empty array instead becomes setOf(ETC),
            // so the published set is never empty.
            requireNotNull(moshi.adapter<List<ModifiableOrderFieldDto>>(listType)
                .fromJson(data.getValue("updatedOrderFields")))
                .toSet()
                .takeIf { it.isNotEmpty() } ?: setOf(ModifiableOrderFieldDto.ETC)
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        }
        // Without a signed-in account, isMyDelivery is false.
        val isMyDelivery = accountManager.getAccount()?.userId == modifiedBy

        publishEvent(OrderUpdatedEvent(order, modifiedFields, isMyDelivery, ts))
    }

    companion object
}
