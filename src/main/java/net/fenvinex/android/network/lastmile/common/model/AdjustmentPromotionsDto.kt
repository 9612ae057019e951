/*
 * An adjustment entry with a nullable type label and a required Long amount.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable

data class AdjustmentPromotionsDto(
    @Json(name = "type")
    val type: String?,
    @Json(name = "amount")
    val amount: Long
) : Serializable
