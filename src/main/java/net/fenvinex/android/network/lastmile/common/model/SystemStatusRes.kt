/*
 * Moshi reads the envelope into Raw. Adapter's @FromJson then either throws ServerException or
 * returns the per-service status list.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.FromJson

/**
 * Status level of each backend service (e.g. MCASH); a level other than OK means delays.
 */
data class SystemStatusRes(
    val systemStatuses: List<SystemStatus>
) {
    /**
     * Pairs one service with its reported level.
     */
    data class SystemStatus(
        val serviceType: SystemServiceTypeDto,
        val level: McashSystemLevelStatusDto
    )

    data class Raw(
        val success: Boolean? = null,
        val error: ErrorDto? = null,
        val systemStatuses: List<SystemStatus>? = null
    )

    class Adapter {
        @FromJson
        @Throws(ServerException::class)
        fun fromJson(raw: Raw): SystemStatusRes {
            // If success is null or false but error is absent, no exception is thrown here.
            if (raw.success != true && raw.error != null) {
                throw ServerException(raw.error)
            }
            // A missing list then throws IllegalArgumentException from requireNotNull, not
            // ServerException.
            return SystemStatusRes(requireNotNull(raw.systemStatuses))
        }
    }
}
