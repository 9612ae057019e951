/*
 * Dagger Factory for the meta logging worker creator, passing the CommonDataInfraService Provider
 * through rather than a resolved service.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import dagger.internal.Factory
import javax.inject.Provider
import network.data.common.CommonDataInfraService

/** Factory of MetaLoggingWorkerProvider for the common component's worker map. */
class MetaLoggingModule(private val metaService: Provider<CommonDataInfraService>) : Factory<MetaLoggingWorkerProvider> {

    /**
     * The Provider itself is handed on, so the service is resolved only when a worker is built.
     */
    override fun get(): MetaLoggingWorkerProvider = MetaLoggingWorkerProvider(metaService)

    companion object {
        @JvmStatic
        fun create(metaService: Provider<CommonDataInfraService>): MetaLoggingModule = MetaLoggingModule(metaService)
    }
}
