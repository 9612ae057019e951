/*
 * Dagger Factory classes, one per binding, each holding the module and Providers for its inputs.
 * get resolves the inputs through their Providers at call time and asks the module for the
 * service; the factories keep no instance, so single-instance scoping has to come from whoever
 * wraps them.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import app.agent.core.data.remote.infra.AgreementInfraService
import app.agent.core.data.remote.infra.PushInfraService
import app.core.data.remote.network.di.Client
import app.core.data.remote.network.di.SettingsRepository
import dagger.internal.Factory
import javax.inject.Provider
import net.fenvinex.android.network.lastmile.common.UserInfraService

// Factories of ServiceModule's bindings, in the form the common component (AppComponentImpl) builds them.

class AuthModule(
    private val module: ServiceModule,
    private val agreements: Provider<AgreementInfraService>
) : Factory<AuthService> {

    /**
     * Each call builds a new AuthService from the current AgreementInfraService.
     */
    override fun get(): AuthService = module.provideAuthService(agreements.get())

    companion object {
        // JvmStatic makes create callable as a static method from Java.
        @JvmStatic
        fun create(module: ServiceModule, agreements: Provider<AgreementInfraService>): AuthModule = AuthModule(module, agreements)
    }
}

class AuthServiceModule(
    private val module: ServiceModule,
    private val settings: Provider<SettingsRepository>
) : Factory<NotificationService> {

    /**
     * Each call builds a new NotificationService over the provided SettingsRepository.
     */
    override fun get(): NotificationService = module.provideNotificationService(settings.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, settings: Provider<SettingsRepository>): AuthServiceModule = AuthServiceModule(module, settings)
    }
}

class ClientModule(
    private val module: ServiceModule,
    private val client: Provider<Client>
) : Factory<DataSource> {

    /**
     * A new DataSource per call, over whatever Client the provider gives.
     */
    override fun get(): DataSource = module.provideDataSource(client.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, client: Provider<Client>): ClientModule = ClientModule(module, client)
    }
}

class ForegroundModule(
    private val module: ServiceModule
) : Factory<ForegroundChecker> {

    /**
     * Needs no inputs; each call asks the module, which calls ForegroundChecker.create.
     */
    override fun get(): ForegroundChecker = module.provideForegroundChecker()

    companion object {
        @JvmStatic
        fun create(module: ServiceModule): ForegroundModule = ForegroundModule(module)
    }
}

class RepositoryModule(
    private val module: ServiceModule,
    private val context: Provider<Context>
) : Factory<TtsService> {

    /**
     * Each call builds a new TtsService, which has no engine until its onExit runs.
     */
    override fun get(): TtsService = module.provideTtsService(context.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, context: Provider<Context>): RepositoryModule = RepositoryModule(module, context)
    }
}

class SessionModule(
    private val module: ServiceModule,
    private val context: Provider<Context>,
    private val foregroundChecker: Provider<ForegroundChecker>
) : Factory<DndWarningController> {

    /**
     * Resolves the ForegroundChecker through its own provider, so the controller gets whatever
     * instance that binding yields.
     */
    override fun get(): DndWarningController = module.provideDndWarningController(context.get(), foregroundChecker.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, context: Provider<Context>, foregroundChecker: Provider<ForegroundChecker>): SessionModule = SessionModule(module, context, foregroundChecker)
    }
}

class DeviceModule(
    private val module: ServiceModule,
    private val context: Provider<Context>
) : Factory<NetworkMonitor> {

    /**
     * The API level check runs at each call, choosing callback or broadcast monitoring.
     */
    override fun get(): NetworkMonitor = module.provideNetworkMonitor(context.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, context: Provider<Context>): DeviceModule = DeviceModule(module, context)
    }
}

class SyncServiceModule(
    private val module: ServiceModule,
    private val context: Provider<Context>
) : Factory<StringProvider> {

    /**
     * Each call builds a new StringProvider over the provided Context.
     */
    override fun get(): StringProvider = module.provideStringProvider(context.get())

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, context: Provider<Context>): SyncServiceModule = SyncServiceModule(module, context)
    }
}

/** Hands on the network module's PushInfraService unchanged. */
class PushInfraModule(
    private val module: ServiceModule,
    private val service: Provider<PushInfraService>
) : Factory<PushInfraService> {

    /**
     * Each call returns the provider's current PushInfraService.
     */
    override fun get(): PushInfraService = service.get()

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, service: Provider<PushInfraService>): PushInfraModule = PushInfraModule(module, service)
    }
}

/** Hands on the network module's UserInfraService unchanged. */
class RemoteDataModule(
    private val module: ServiceModule,
    private val service: Provider<UserInfraService>
) : Factory<UserInfraService> {

    /**
     * Each call returns the provider's current UserInfraService.
     */
    override fun get(): UserInfraService = service.get()

    companion object {
        @JvmStatic
        fun create(module: ServiceModule, service: Provider<UserInfraService>): RemoteDataModule = RemoteDataModule(module, service)
    }
}
