package net.fenvinex.android.network.lastmile.common.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

data class OrderRes(val order: OrderDto?) {

    class Adapter {
        // Unwraps the raw response; fails with the server error when the call was not successful or has no order.
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): OrderRes {
            // Throws whenever order is null, even with success=true; success=false with no error
            // but an order present still returns it.
            if ((raw.success != true && raw.error != null) || raw.order == null) {
                throw ServerException(raw.error)
            }

            return OrderRes(raw.order)
        }
    }

    /**
     * Defaults make every key optional in the payload.
     */
    data class Raw(
        @Json(name = "success")
        val success: Boolean? = null,
        @Json(name = "order")
        val order: OrderDto? = null,
        @Json(name = "error")
        val error: ErrorDto? = null
    )
}
