/*
 * Adapts LastmileServiceFactory to the provider names its callers use, forwarding each call to one
 * factory instance and adding no logic of its own. The Moshi builder goes through provideAdapter
 * and then provideNetworkClient. That Moshi, with an HttpClient, an OkHttpClient and an
 * ErrorHandler, goes into provideUseCase or provideRepository, and the resulting Retrofit is
 * handed to one of the service providers. The Retrofit a service is built on decides whether the
 * stored session's header is added, so callers must pair each service with the right one.
 */
package app.agent.api

import app.agent.core.data.remote.network.HttpClient
import app.agent.core.data.remote.network.LocalSource
import com.squareup.moshi.Moshi
import net.fenvinex.android.architecture.core.MoshiFactory
import network.core.ErrorHandler
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * LastmileServiceFactory under the provider names AgentInsuranceComponent and its factories call;
 * every method hands over to the same-purpose LastmileServiceFactory method.
 */
class AgentRetrofitModule {
    /**
     * Every provider below forwards to this single instance.
     */
    private val services = LastmileServiceFactory()

    /**
     * The returned builder is the one provideNetworkClient should receive, so the built Moshi
     * carries these adapters.
     */
    fun provideAdapter(builder: MoshiFactory.Builder): MoshiFactory.Builder = services.withAdapters(builder)

    fun provideNetworkClient(builder: MoshiFactory.Builder): Moshi = services.provideMoshi(builder)

    // The Retrofit without the Authorization interceptor.
    fun provideUseCase(client: HttpClient, context: OkHttpClient, moshi: Moshi, errorHandler: ErrorHandler): Retrofit =
        services.createRetrofit(client, context, moshi, errorHandler)

    // The Retrofit whose client adds the stored session's Authorization header.
    fun provideRepository(
        client: HttpClient,
        localSource: LocalSource,
        context: OkHttpClient,
        moshi: Moshi,
        errorHandler: ErrorHandler
    ): Retrofit = services.createAuthRetrofit(client, localSource, context, moshi, errorHandler)

    fun provideResult(retrofit: Retrofit): PartnerApi = services.createPartnerInfraService(retrofit)

    fun provideMapper(retrofit: Retrofit): PartnerAccountApi = services.createPartnerInfraServiceWithoutAuth(retrofit)

    fun provideValidator(retrofit: Retrofit): StatsInfraService = services.createStatsInfraService(retrofit)

    fun provideConverter(retrofit: Retrofit): PromotionApi = services.createPromotionInfraService(retrofit)

    fun provideService(retrofit: Retrofit): PaymentApi = services.createPaymentInfraService(retrofit)

    fun provideState(retrofit: Retrofit): OrderApi = services.createOrderInfraService(retrofit)

    /**
     * Returns RetiredOrderApi, built by the factory's order-registration method.
     */
    fun provideConfig(retrofit: Retrofit): RetiredOrderApi = services.createOrderRegistrationInfraService(retrofit)

    fun provideApiService(retrofit: Retrofit): AgentInsuranceApi = services.createEmploymentInfraService(retrofit)

    fun provideHandler(retrofit: Retrofit): SafetyGuideApi = services.createSafetyGuideInfraService(retrofit)
}
