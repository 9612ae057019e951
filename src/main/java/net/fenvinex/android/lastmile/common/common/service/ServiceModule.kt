/*
 * Dagger module binding each common service as an application-wide singleton, built from network
 * services and the Context the graph supplies.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.os.Build
import app.agent.core.data.remote.infra.AgreementInfraService
import app.core.data.remote.network.di.Client
import app.core.data.remote.network.di.SettingsRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/** The common services built from the network services and the application context. */
@Module
class ServiceModule {

    @Provides
    @Singleton
    fun provideAuthService(agreements: AgreementInfraService): AuthService = AuthService(agreements)

    @Provides
    @Singleton
    fun provideNotificationService(settings: SettingsRepository): NotificationService = NotificationService(settings)

    @Provides
    @Singleton
    fun provideDataSource(client: Client): DataSource = DataSource(client)

    @Provides
    @Singleton
    fun provideForegroundChecker(): ForegroundChecker = ForegroundChecker.create()

    @Provides
    @Singleton
    fun provideTtsService(context: Context): TtsService = TtsService(context)

    /**
     * Takes the ForegroundChecker binding, so within one component the controller shares that
     * singleton instance.
     */
    @Provides
    @Singleton
    fun provideDndWarningController(context: Context, foregroundChecker: ForegroundChecker): DndWarningController =
        DndWarningController(context, foregroundChecker)

    /** Network callbacks where the platform has them (API 24+), connectivity broadcasts before that. */
    @Provides
    @Singleton
    fun provideNetworkMonitor(context: Context): NetworkMonitor =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CallbackNetworkMonitor(context) else BroadcastNetworkMonitor(context)

    /**
     * Goes through StringProvider.factory, whose constructor is internal.
     */
    @Provides
    @Singleton
    fun provideStringProvider(context: Context): StringProvider = StringProvider.factory.create(context)
}
