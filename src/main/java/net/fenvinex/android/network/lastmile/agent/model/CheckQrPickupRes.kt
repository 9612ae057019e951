/*
 * Maps the QR pickup check reply to a result whose two fields stay nullable. Moshi reads the body
 * into Raw, and Adapter.fromJson, marked @FromJson, converts it.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class CheckQrPickupRes(
        val qrPickupEnabled: Boolean?,
        val qrNumber: String?
) {

    data class Raw(
            @Json(name = "qrPickupEnabled") val qrPickupEnabled: Boolean? = null,
            @Json(name = "qrNumber") val qrNumber: String? = null,
            @Json(name = "error") val error: ErrorDto? = null,
            @Json(name = "success") val success: Boolean? = null)

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): CheckQrPickupRes {
            // This throws only when success is not true and an error object is present. A reply
            // with neither success nor error still yields a result, possibly with both fields
            // null.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }

            return CheckQrPickupRes(
                    qrPickupEnabled = raw.qrPickupEnabled,
                    qrNumber = raw.qrNumber
            )
        }
    }
}
