/*
 * Request body holding the delivered-photo URL, sent under the photoUrl JSON key.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.Json

data class UpdateDeliveredPhotoReq(
    @Json(name = "photoUrl")
    val photoUrl: String?
)
