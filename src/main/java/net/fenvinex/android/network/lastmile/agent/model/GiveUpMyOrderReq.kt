/*
 * Request body naming the order being given up and its expected fee, serialized under orderId and
 * expectedFee.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.MoneyDto

data class GiveUpMyOrderReq(
    @Json(name = "orderId") val orderId: Long,
    @Json(name = "expectedFee") val expectedFee: MoneyDto?
)
