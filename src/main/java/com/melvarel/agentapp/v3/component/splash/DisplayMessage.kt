/*
 * Closed set of messages the splash screen can show; only Migrate carries data, a migration
 * progress value.
 */
package com.melvarel.agentapp.v3.component.splash

import net.fenvinex.android.lastmile.common.common.service.LogSender

sealed class DisplayMessage {
    object Idle : DisplayMessage()
    object Startup : DisplayMessage()
    data class Migrate(val progress: LogSender.Progress) : DisplayMessage()
    object VersionCheck : DisplayMessage()
    object LoggedOut : DisplayMessage()
}
