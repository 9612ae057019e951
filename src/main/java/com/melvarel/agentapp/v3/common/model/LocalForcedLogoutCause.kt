/*
 * Seven plain enum constants with no data or behavior.
 */
package com.melvarel.agentapp.v3.common.model

enum class LocalForcedLogoutCause {
    UNAVAILABLE_USER,
    UNAUTHORIZED,
    USER_INFO_CHANGED,
    PARTNER_CHANGED,
    EMPLOYMENT_STATUS_CHANGED,
    CROSS_APP_NOT_ALLOWED,
    ETC
}
