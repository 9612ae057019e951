/*
 * Request body that sends a device ID together with its GCM registration ID.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json

data class AddDeviceReq(
    @Json(name = "deviceId")
    val deviceId: String?,
    @Json(name = "gcmRegistrationId")
    val gcmRegistrationId: String?
)
