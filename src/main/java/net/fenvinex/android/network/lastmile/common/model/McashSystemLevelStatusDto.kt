/*
 * Level carried per service in SystemStatusRes.SystemStatus.level.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Any level other than OK shows the mcash delay header.
 */
enum class McashSystemLevelStatusDto {
    OK,
    DELAYED
}
