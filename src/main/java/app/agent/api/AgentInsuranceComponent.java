/*
 * Wires the agent network services together for Dagger. The Builder takes a NetworkModule,
 * initialize links the factory providers into one graph, and each accessor hands out a single
 * cached instance. Data flows from NetworkModule's Moshi builder through AgentRetrofitModule into
 * a shared Moshi, then into two Retrofit instances (one also given the LocalSource), and from
 * those into the API service objects. Nothing is built until an accessor is first called, and
 * after that each accessor returns the same object.
 */
package app.agent.api;

import network.core.ErrorHandler;
import app.agent.core.data.remote.network.HttpClient;
import app.agent.core.data.remote.network.LocalSource;
import app.agent.core.data.remote.network.NetworkModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.fenvinex.android.architecture.core.MoshiFactory; // MoshiBuilder = MoshiFactory.Builder
import retrofit2.Retrofit;

public final class AgentInsuranceComponent implements AgentComponent {
    /**
     * Holds the Retrofit built by UseCaseFactory without a LocalSource; only mapperProvider is
     * built on it.
     */
    private Provider<Retrofit> repositoryProvider;

    /**
     * Holds the Retrofit built by RepositoryFactory, which also takes the LocalSource; every
     * service provider except mapperProvider draws from it.
     */
    private Provider<Retrofit> dataSourceProvider;

    private Provider<PartnerAccountApi> mapperProvider;

    private Provider<SafetyGuideApi> handlerProvider;

    /**
     * Cached MoshiFactory.Builder produced by AdapterFactory from the raw builder in
     * retrofitProvider2; networkProvider turns it into Moshi.
     */
    private Provider<MoshiFactory.Builder> httpClientProvider;

    private Provider<HttpClient> clientProvider;

    private Provider<OrderApi> useCaseProvider;

    private Provider<okhttp3.OkHttpClient> contextProvider;

    private Provider<PartnerApi> resultProvider;

    /**
     * Each get() calls NetworkModule.moshiBuilder() again, but because httpClientProvider wraps
     * its consumer in DoubleCheck, this runs once per component.
     */
    private Provider<MoshiFactory.Builder> retrofitProvider2;

    private Provider<com.squareup.moshi.Moshi> networkProvider;

    private Provider<ErrorHandler> tokenProvider;

    private Provider<LocalSource> localSourceProvider;

    private Provider<PaymentApi> serviceProvider;

    private Provider<StatsInfraService> validatorProvider;

    private Provider<PromotionApi> converterProvider;

    private Provider<AgentInsuranceApi> apiProvider;

    private AgentInsuranceComponent(AgentRetrofitModule serviceFactory,
            NetworkModule networkModule) {
        this.initialize(serviceFactory, networkModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters. Each factory captures a provider field as it stands when create is called, so
     * a provider must be assigned before any line that passes it in. Moving the Moshi lines below
     * the Retrofit lines would hand UseCaseFactory a null provider, which fails with
     * NullPointerException on first use.
     */
    private void initialize(final AgentRetrofitModule serviceFactory,
            final NetworkModule networkModule) {
        this.clientProvider = new ClientProvider(networkModule);
        this.contextProvider = new ContextProvider(networkModule);
        this.retrofitProvider2 = new HttpAdapterProvider(networkModule);
        // DoubleCheck keeps the first builder returned, so AdapterFactory and moshiBuilder() run
        // at most once per component.
        this.httpClientProvider = DoubleCheck.provider(AdapterFactory.create(serviceFactory, retrofitProvider2));
        this.networkProvider = DoubleCheck.provider(NetworkClientFactory.create(serviceFactory, httpClientProvider));
        // Like the other NetworkModule adapters, the ErrorHandler provider is not cached, so each
        // Retrofit factory call fetches it from NetworkModule again.
        this.tokenProvider = new ErrorHandlerProvider(networkModule);
        // Both Retrofit instances share the one cached Moshi from networkProvider.
        this.repositoryProvider = DoubleCheck.provider(UseCaseFactory.create(serviceFactory, clientProvider, contextProvider, networkProvider, tokenProvider));
        this.localSourceProvider = new LocalSourceProvider(networkModule);
        this.dataSourceProvider = DoubleCheck.provider(RepositoryFactory.create(serviceFactory, clientProvider, localSourceProvider, contextProvider, networkProvider, tokenProvider));
        this.useCaseProvider = DoubleCheck.provider(StateFactory.create(serviceFactory, dataSourceProvider));
        // built but not kept by this component
        DoubleCheck.provider(ConfigFactory.create(serviceFactory, dataSourceProvider));
        this.resultProvider = DoubleCheck.provider(ResultFactory.create(serviceFactory, dataSourceProvider));
        this.mapperProvider = DoubleCheck.provider(MapperFactory.create(serviceFactory, repositoryProvider));
        this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(serviceFactory, dataSourceProvider));
        this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(serviceFactory, dataSourceProvider));
        this.converterProvider = DoubleCheck.provider(ConverterFactory.create(serviceFactory, dataSourceProvider));
        this.validatorProvider = DoubleCheck.provider(ValidatorFactory.create(serviceFactory, dataSourceProvider));
        this.apiProvider = DoubleCheck.provider(ApiServiceFactory.create(serviceFactory, dataSourceProvider));
    }

    @Override
    public PromotionApi promotionInfraService() {
        return converterProvider.get();
    }

    @Override
    public com.squareup.moshi.Moshi moshi() {
        return networkProvider.get();
    }

    /**
     * The first call builds the whole chain. ApiServiceFactory needs dataSourceProvider, which
     * fetches the HttpClient, LocalSource, OkHttpClient, Moshi and ErrorHandler. The Moshi in turn
     * comes from the NetworkModule builder, then AdapterFactory, then NetworkClientFactory.
     */
    @Override
    public AgentInsuranceApi employmentInfraService() {
        return apiProvider.get();
    }

    /**
     * This service is backed by the UseCaseFactory Retrofit, so calling this accessor alone never
     * asks NetworkModule for a LocalSource.
     */
    @Override
    public PartnerAccountApi partnerInfraServiceWithoutAuth() {
        return mapperProvider.get();
    }

    @Override
    public OrderApi orderInfraService() {
        return useCaseProvider.get();
    }

    @Override
    public StatsInfraService statsInfraService() {
        return validatorProvider.get();
    }

    @Override
    public PaymentApi paymentInfraService() {
        return serviceProvider.get();
    }

    @Override
    public SafetyGuideApi safetyGuideInfraService() {
        return handlerProvider.get();
    }

    @Override
    public PartnerApi partnerInfraService() {
        return resultProvider.get();
    }

    /**
     * Only networkModule has a setter. build creates a default AgentRetrofitModule when none is
     * set, and a second build on the same Builder reuses that module.
     */
    public static final class Builder {
        private AgentRetrofitModule serviceFactory;

        private NetworkModule networkModule;

        private Builder() {
        }

        public Builder networkModule(NetworkModule networkModule) {
            // A null argument throws NullPointerException here, at setup, rather than later when a
            // provider is first used.
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        public AgentComponent build() {
            if (serviceFactory == null) {
                this.serviceFactory = new AgentRetrofitModule();
            }
            // Throws IllegalStateException naming NetworkModule when networkModule() was never
            // called.
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            return new AgentInsuranceComponent(serviceFactory, networkModule);
        }
    }

    /**
     * The five nested classes each adapt one NetworkModule method to Provider. They cache nothing
     * and turn a null return into a NullPointerException with the given message.
     */
    private static class HttpAdapterProvider implements Provider<MoshiFactory.Builder> {
        private final NetworkModule networkModule;

        HttpAdapterProvider(NetworkModule networkModule) {
            this.networkModule = networkModule;
        }

        @Override
        public MoshiFactory.Builder get() {
            MoshiFactory.Builder builder = networkModule.moshiBuilder();
            Preconditions.checkNotNull(builder, "Cannot return null from a non-@Nullable component method");
            return builder;
        }
    }

    private static class LocalSourceProvider implements Provider<LocalSource> {
        private final NetworkModule networkModule;

        LocalSourceProvider(NetworkModule networkModule) {
            this.networkModule = networkModule;
        }

        @Override
        public LocalSource get() {
            // Only RepositoryFactory consumes this, so a null from localSource() fails every
            // accessor except partnerInfraServiceWithoutAuth and moshi.
            LocalSource localSource = networkModule.localSource();
            Preconditions.checkNotNull(localSource, "Cannot return null from a non-@Nullable component method");
            return localSource;
        }
    }

    private static class ContextProvider implements Provider<okhttp3.OkHttpClient> {
        private final NetworkModule networkModule;

        ContextProvider(NetworkModule networkModule) {
            this.networkModule = networkModule;
        }

        @Override
        public okhttp3.OkHttpClient get() {
            okhttp3.OkHttpClient context = networkModule.context();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    private static class ErrorHandlerProvider implements Provider<ErrorHandler> {
        private final NetworkModule networkModule;

        ErrorHandlerProvider(NetworkModule networkModule) {
            this.networkModule = networkModule;
        }

        @Override
        public ErrorHandler get() {
            ErrorHandler errorHandler = networkModule.errorHandler();
            Preconditions.checkNotNull(errorHandler, "Cannot return null from a non-@Nullable component method");
            return errorHandler;
        }
    }

    private static class ClientProvider implements Provider<HttpClient> {
        private final NetworkModule networkModule;

        ClientProvider(NetworkModule networkModule) {
            this.networkModule = networkModule;
        }

        @Override
        public HttpClient get() {
            HttpClient httpClient = networkModule.httpClient();
            Preconditions.checkNotNull(httpClient, "Cannot return null from a non-@Nullable component method");
            return httpClient;
        }
    }
}
