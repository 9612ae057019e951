/*
 * Dagger Factory that hands the RemoteConfigService Provider to a new
 * RemoteConfigSyncWorkerProvider on each get.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import dagger.internal.Factory
import javax.inject.Provider
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService

/** Factory of RemoteConfigSyncWorkerProvider for the common component's worker map. */
class RemoteConfigModule(
    private val remoteConfigService: Provider<RemoteConfigService>
) : Factory<RemoteConfigSyncWorkerProvider> {

    /**
     * The Provider is passed on unresolved, so the remote config service is looked up only when a
     * worker is built.
     */
    override fun get(): RemoteConfigSyncWorkerProvider = RemoteConfigSyncWorkerProvider(remoteConfigService)

    companion object {
        @JvmStatic
        fun create(remoteConfigService: Provider<RemoteConfigService>): RemoteConfigModule =
            RemoteConfigModule(remoteConfigService)
    }
}
