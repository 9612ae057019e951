/*
 * Names why the account was logged out. Three fixed causes are singleton objects, and the
 * server-forced one carries its cause. moveToLoginIfPossible is true only for ByUser and for any
 * Forced value.
 */
package com.melvarel.agentapp.v3.common.model

/**
 * Why the account was logged out; carried by the logout events.
 */
sealed class LogoutCause {
    object ByUser : LogoutCause()

    object FromSplash : LogoutCause()

    object DuplicatedNameCert : LogoutCause()

    /** Logged out by the server; the cause picks the notification text. */
    data class Forced(val cause: LocalForcedLogoutCause) : LogoutCause()

    /**
     * Whether the app opens Login itself after the logout. Splash and the name-certification
     * screen lead the user on by themselves.
     */
    val moveToLoginIfPossible: Boolean
        get() = this == ByUser || this is Forced
}
