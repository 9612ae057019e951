/*
 * Decodes the list of order updates that need confirmation. Moshi fills the nullable Raw, and
 * Adapter.fromJson either throws ServerException or returns the non-null list.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.ConfirmRequiredOrderUpdateDto
import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class FindConfirmRequiredOrderUpdatesRes(
    val updates: List<ConfirmRequiredOrderUpdateDto>,
) {
    data class Raw(
        @Json(name = "success") val success: Boolean? = null,
        @Json(name = "updates") val updates: List<ConfirmRequiredOrderUpdateDto>? = null,
        @Json(name = "error") val error: ErrorDto? = null,
    )

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): FindConfirmRequiredOrderUpdatesRes {
            // Because && binds tighter than ||, this reads as (failed with an error) or (no
            // updates). So success=true with updates missing still throws, and the error passed on
            // may be null.
            if (raw.success != true && raw.error != null || raw.updates == null) {
                throw ServerException(raw.error)
            }

            return FindConfirmRequiredOrderUpdatesRes(
                updates = raw.updates,
            )
        }
    }
}
