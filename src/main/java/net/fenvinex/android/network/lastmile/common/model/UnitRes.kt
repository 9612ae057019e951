/*
 * Only the envelope is read. Adapter throws ServerException when an error is reported and
 * otherwise returns an empty UnitRes.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson

/**
 * Response of the calls that carry no payload: only success or the server's error.
 */
class UnitRes {

    data class Raw(
        val success: Boolean? = null,
        val error: ErrorDto? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): UnitRes {
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // Any other envelope, even success false with no error, yields a UnitRes.
            return UnitRes()
        }
    }
}
