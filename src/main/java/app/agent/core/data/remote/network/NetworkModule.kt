/*
 * Builds the lastmile network stack once per module. It provides a Moshi with the factory's
 * adapters, a plain Retrofit for the token endpoints, and an authorized Retrofit whose interceptor
 * reads and renews the stored session. Callers depend on the NetworkModule interface;
 * DefaultNetworkModule implements it and is created through NetworkModule.get. Every built part is
 * lazy, so nothing is constructed and no session is read until first use.
 */
package app.agent.core.data.remote.network

import app.agent.common.AuthInterceptor
import app.agent.common.ApiConfig
import app.agent.core.data.remote.infra.AgreementInfraService
import app.agent.core.data.remote.infra.PushInfraService
import app.agent.core.data.remote.infra.TokenApi
import app.agent.core.data.remote.infra.TokenInfraService
import app.agent.api.LastmileServiceFactory
import app.core.data.remote.network.di.Client
import app.core.data.remote.network.di.SettingsRepository
import com.squareup.moshi.Moshi
import lastmile.shared.android.infra.domain.network.InfraComponentProvider
import lastmile.shared.android.infra.http.HttpModule
import lib.android.core.network.http.config.ClientConfig
import lib.client.core.network.infra.config.FlavorConfig
import net.fenvinex.android.architecture.core.ApplicationComponent
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.lastmile.common.UserInfraService
import network.core.ErrorHandler
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The lastmile network layer: the server address of the flavor, the HTTP client, the Moshi setup,
 * the session (token) service, the Authorization interceptor, and the infra services built on them.
 */
interface NetworkModule {
    fun httpClient(): HttpClient

    /**
     * In DefaultNetworkModule this is HttpModule's client, the same one both Retrofits are built
     * on.
     */
    fun context(): OkHttpClient

    /** The server address (httpClient) as LastmileServiceFactory takes it. */
    fun latLngBounds(): ApiConfig = httpClient()

    /** The session interceptor (localSource) as LastmileServiceFactory takes it. */
    fun authInterceptor(): AuthInterceptor = localSource()

    fun moshiBuilder(): MoshiFactory.Builder

    fun errorHandler(): ErrorHandler

    fun localSource(): LocalSource

    fun tokenInfraService(): TokenInfraService

    fun appAuthInterceptor(): ClientConfig

    fun providePushInfraService(): PushInfraService

    fun provideAnalytics(): AgreementInfraService

    fun provideClient(): Client

    fun provideSettingsRepository(): SettingsRepository

    fun provideUserInfraService(): UserInfraService

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun get(
            applicationComponent: ApplicationComponent,
            httpModule: HttpModule,
            flavorConfig: FlavorConfig,
            infraComponentProvider: InfraComponentProvider
        ): NetworkModule = DefaultNetworkModule(httpModule, flavorConfig, infraComponentProvider)
    }
}

/**
 * The session is read through infraComponentProvider only when a request needs it, since the app's
 * component is built after this module.
 */
private class DefaultNetworkModule(
    private val httpModule: HttpModule,
    flavorConfig: FlavorConfig,
    private val infraComponentProvider: InfraComponentProvider
) : NetworkModule {
    /**
     * This module's own factory instance, used only to build its Moshi and Retrofits.
     */
    private val services = LastmileServiceFactory()
    private val httpClient = HttpClient(flavorConfig)
    private val errorHandler = ErrorHandler()
    /**
     * Built on first use from a new builder carrying the factory's adapters.
     */
    private val moshi: Moshi by lazy { services.provideMoshi(services.withAdapters(MoshiFactory.Builder())) }

    /**
     * Retrofit without the session interceptor; the token endpoints use it.
     */
    private val retrofit: Retrofit by lazy {
        services.createRetrofit(httpClient, httpModule.okHttpClient(), moshi, errorHandler)
    }
    /**
     * Retrofit whose client adds the session header through localSource, so first use also creates
     * localSource.
     */
    private val authRetrofit: Retrofit by lazy {
        services.createAuthRetrofit(httpClient, localSource, httpModule.okHttpClient(), moshi, errorHandler)
    }

    private val tokenInfraService: TokenInfraService by lazy {
        // Token calls go through the plain retrofit. Through authRetrofit, a refresh would pass
        // through AuthInterceptor, which would call refreshIfNeeded again on the same thread and
        // recurse. The lambda lets renewals be saved to the agent's store.
        TokenInfraService.create(retrofit.create(TokenApi::class.java)) { infraComponentProvider.getAgentInfraService().tokenProvider() }
    }
    private val localSource: LocalSource by lazy {
        // Both arguments are functions, so each request asks infraComponentProvider anew and uses
        // whichever store is current.
        LocalSource({ infraComponentProvider.getAgentInfraService().tokenProvider() }, { tokenInfraService })
    }
    private val appAuthInterceptor: ClientConfig by lazy {
        // Built from the same provider and token service as localSource, so both read and renew
        // one session.
        ClientConfig({ infraComponentProvider.getAgentInfraService().tokenProvider() }, { tokenInfraService })
    }

    override fun httpClient(): HttpClient = httpClient

    override fun context(): OkHttpClient = httpModule.okHttpClient()

    /**
     * A fresh, empty builder on each call, separate from the one the module's own Moshi was built
     * from.
     */
    override fun moshiBuilder(): MoshiFactory.Builder = MoshiFactory.Builder()

    override fun errorHandler(): ErrorHandler = errorHandler

    override fun localSource(): LocalSource = localSource

    override fun tokenInfraService(): TokenInfraService = tokenInfraService

    override fun appAuthInterceptor(): ClientConfig = appAuthInterceptor

    /**
     * Each call creates a new service from the one authorized Retrofit, so its requests carry the
     * stored session unless a header is passed.
     */
    override fun providePushInfraService(): PushInfraService = authRetrofit.create(PushInfraService::class.java)

    override fun provideAnalytics(): AgreementInfraService = authRetrofit.create(AgreementInfraService::class.java)

    override fun provideClient(): Client = authRetrofit.create(Client::class.java)

    override fun provideSettingsRepository(): SettingsRepository = authRetrofit.create(SettingsRepository::class.java)

    override fun provideUserInfraService(): UserInfraService = authRetrofit.create(UserInfraService::class.java)
}
