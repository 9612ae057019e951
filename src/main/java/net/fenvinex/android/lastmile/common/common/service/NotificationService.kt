/*
 * Passes the server's system status request through from the settings repository, adding nothing.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.core.data.remote.network.di.SettingsRepository
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes

/** Reads the server's service status levels (for example whether mcash is available). */
class NotificationService(private val settings: SettingsRepository) {

    fun getSystemStatus(): Single<SystemStatusRes> = settings.getSystemStatus()
}
