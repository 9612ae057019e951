/*
 * valueOf throws IllegalArgumentException for any cause name not listed here.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * Read with valueOf from the cause of a force-logout push.
 */
enum class ForceLogoutCauseDto {
    PARTNER_CHANGED,
    INFO_CHANGED,
    EMPLOYMENT_STATUS_CHANGED,
    CROSS_APP_NOT_ALLOWED,
    ETC
}
