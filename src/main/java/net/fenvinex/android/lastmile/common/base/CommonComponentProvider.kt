/*
 * Declares the services that common screen code pulls from one component, and a factory that
 * assembles that component. The factory feeds the application component and the network, activity
 * and service dependencies into a builder and returns the built result as a
 * CommonComponentProvider.
 */
package net.fenvinex.android.lastmile.common.base

import network.data.common.ActivityModule
import app.agent.core.data.remote.network.NetworkModule

interface CommonComponentProvider {
    companion object CommonComponentFactory {
        /**
         * Each of the four arguments goes to exactly one builder call, and the
         * applicationComponent goes to applicationModule. The result of build() is returned
         * directly as the provider.
         */
        fun createComponent(applicationComponent: net.fenvinex.android.architecture.core.ApplicationComponent, networkModule: NetworkModule, activityModule: ActivityModule, serviceDependencies: ServiceDependencies): net.fenvinex.android.lastmile.common.base.CommonComponentProvider {
            return AppComponentImpl.builder() // was DaggerCommonComponent (hand-written Dagger output)
                    .applicationModule(applicationComponent)
                    .networkModule(networkModule)
                    .activityModule(activityModule)
                    .serviceDependencies(serviceDependencies)
                    .build()
        }
    }

    /**
     * Pick a service here by its declared type, not by the property name; for example,
     * networkChecker yields a DataSource and preferences yields an AuthService.
     */
    val networkChecker: net.fenvinex.android.lastmile.common.common.service.DataSource
    val preferences: net.fenvinex.android.lastmile.common.common.service.AuthService
    val router: net.fenvinex.android.lastmile.common.common.service.TtsService
    val resourceProvider: net.fenvinex.android.lastmile.common.base.MapWorkerFactory
    val deviceInfo: net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
    val clock: net.fenvinex.android.lastmile.common.common.service.StringProvider
    val foregroundChecker: net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
    val locationProvider: net.fenvinex.android.lastmile.common.common.service.NotificationService
    val authService: net.fenvinex.android.lastmile.common.common.service.DndWarningController
}
