/*
 * Parses order event JSON: Raw takes the orderEvents field, and the Adapter moves it into events
 * or throws ServerException with the error body.
 */
package net.fenvinex.android.network.lastmile.agent.model

import net.fenvinex.android.network.lastmile.common.model.ServerException
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ErrorDto
import net.fenvinex.android.network.lastmile.common.model.OrderEventDto

data class FindOrderEventsRes(
    val events: MutableList<OrderEventDto>?,
) {

    data class Raw(
        @Json(name = "error") val error: ErrorDto? = null,
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "orderEvents") val orderEvents: MutableList<OrderEventDto>?,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindOrderEventsRes {
            return if (raw.success == true || raw.error == null) {
                // Unlike the other list fields in these responses, a missing orderEvents gets no
                // default; requireNotNull throws IllegalArgumentException, so an accepted reply
                // without the list yields no events.
                FindOrderEventsRes(events = requireNotNull(raw.orderEvents))
            } else {
                throw ServerException(raw.error)
            }
        }
    }
}
