/*
 * Turns the JSON reply of a new-adjustment-scheduler check into one flag. Moshi reads the body
 * into Raw, and Adapter.fromJson then either throws the server error or returns the flag, which
 * can never be null.
 */
package net.fenvinex.android.network.lastmile.agent.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

import net.fenvinex.android.network.lastmile.common.model.ServerException

import net.fenvinex.android.network.lastmile.common.model.ErrorDto

data class CheckNewAdjustmentSchedulersRes(val existNewScheduler: Boolean) {

    data class Raw(@Json(name = "error") val error: ErrorDto? = null,
                   @Json(name = "success") val success: Boolean? = null,
                   @Json(name = "existNewScheduler") val existNewScheduler: Boolean?)

    class Adapter {
        @FromJson
        fun fromJson(raw: Raw): CheckNewAdjustmentSchedulersRes {
            // This throws only when success is not true and an error is present, so a reply with
            // success=false and no error still falls through.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }

            // If existNewScheduler is absent, requireNotNull throws IllegalArgumentException
            // instead.
            return CheckNewAdjustmentSchedulersRes(
                    existNewScheduler = requireNotNull(raw.existNewScheduler)
            )
        }
    }

}
