/*
 * Wires the agent app's HTTP layer for Dagger. It builds one Moshi from a builder that has each
 * response model's adapter added, and two Retrofit instances that share the base URL, converter
 * and call adapter. It also creates the service interfaces from those Retrofits. The unqualified
 * Retrofit uses the injected OkHttpClient as it is, while the one named auth runs on a copy of
 * that client with AuthInterceptor added. Moshi flows from withAdapters through provideMoshi into
 * both Retrofit builders. No method is scoped, so Dagger calls a provider again for every
 * injection.
 */
package app.agent.api

import javax.inject.Named
import app.agent.common.AuthInterceptor
import app.agent.common.ApiConfig
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import network.core.ErrorHandler
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.lastmile.agent.model.AgentSafetyGuidesRes
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordRes
import net.fenvinex.android.network.lastmile.agent.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.agent.model.CheckQrPickupRes
import net.fenvinex.android.network.lastmile.agent.model.ClaimOrderRes
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRequiredRes
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRes
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsRes
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsRes
import net.fenvinex.android.network.lastmile.agent.model.FindConfirmRequiredOrderUpdatesRes
import net.fenvinex.android.network.lastmile.agent.model.FindDailyActivityChartRes
import net.fenvinex.android.network.lastmile.agent.model.FindIntervalActivityChartRes
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesRes
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesRes
import net.fenvinex.android.network.lastmile.agent.model.FindOrderEventsRes
import net.fenvinex.android.network.lastmile.agent.model.FindPickupAdjustmentsRes
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsRes
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsRes
import net.fenvinex.android.network.lastmile.agent.model.GetDeliveredPhotoRes
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawalFeeRes
import net.fenvinex.android.network.lastmile.agent.model.GetMyGiveUpPlanRes
import net.fenvinex.android.network.lastmile.agent.model.GetOrderOverloadAndDeliveryGuideRes
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryRes
import net.fenvinex.android.network.lastmile.agent.model.GetOrderRegionRes
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderRes
import net.fenvinex.android.network.lastmile.agent.model.ListMyOrdersRes
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersRes
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertRes
import net.fenvinex.android.network.lastmile.agent.model.ValidateAllowToPickUpRes
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceInfoRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfNationRes
import net.fenvinex.android.network.lastmile.agent.model.AgentInsuranceStatusOfResidenceRes
import net.fenvinex.android.network.lastmile.agent.model.CheckAlreadyUsedRes
import net.fenvinex.android.network.lastmile.agent.model.CheckNewAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoRequiredRes
import net.fenvinex.android.network.lastmile.common.model.OrderRes
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import app.agent.core.data.remote.infra.TokenRes
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * includes is empty, so everything these methods consume (ApiConfig, OkHttpClient, ErrorHandler,
 * AuthInterceptor and the unqualified MoshiFactory.Builder) must be supplied elsewhere in the
 * component graph.
 */
@Module(includes = [])
class LastmileServiceFactory {

    /**
     * Takes the adapters-qualified builder rather than the plain one, so Dagger runs withAdapters
     * first and the Moshi is built from the builder it returns.
     */
    @Provides
    fun provideMoshi(@Named("adapters") builder: MoshiFactory.Builder): Moshi {
        return with(builder) { build() }
    }
    
    /**
     * Re-provides the unqualified builder under the adapters name after running configure on it,
     * so the registrations happen before provideMoshi calls build. Each registration is a
     * hand-written Adapter nested in its response class. Types from the agent model package, the
     * common model package and TokenRes all share this one list.
     */
    @Provides
    @Named("adapters")
    fun withAdapters(builder: MoshiFactory.Builder): MoshiFactory.Builder {
        return with(builder) {
            configure { with(this) { // was withConfigure
                add(FindConfirmRequiredOrderUpdatesRes.Adapter())
                add(GetMcashWithdrawalFeeRes.Adapter())
                add(SubmitPaymentTransactionRequestRes.Adapter())
                add(MarkAnnouncementReadRes.Adapter())
                add(GetUserRes.Adapter())
                add(GetInfoRes.Adapter())
                add(GetAgentStatsRes.Adapter())
                add(FindAnnouncementRes.Adapter())
                add(FindAnnouncementsRes.Adapter())
                add(CheckMetaDataRes.Adapter())
                add(ValidatePasswordRes.Adapter())
                add(ChangePasswordRes.Adapter())
                add(GetOrderPayHistoryRes.Adapter())
                add(AgentSafetyGuidesRes.Adapter())
                add(FindMcashEntriesRes.Adapter())
                add(FindMcashAdjustmentSchedulersRes.Adapter())
                add(UpdateAgentRes.Adapter())
                add(UpdateMcashBankAccountRes.Adapter())
                add(UpdateMcashBankAccountWithNameCertRes.Adapter())
                add(FindPickupAdjustmentsRes.Adapter())
                add(ClaimOrderRes.Adapter())
                add(FindPromotionsRes.Adapter())
                add(FindActiveYmdsRes.Adapter())
                add(FindDailyActivityChartRes.Adapter())
                add(FindIntervalActivityChartRes.Adapter())
                add(UpdateCertificationRes.Adapter())
                add(FindOrderEventsRes.Adapter())
                add(GetMcashWithdrawAllowStatusRes.Adapter())
                add(GetOrderRegionRes.Adapter())
                add(FindMySchedulesRes.Adapter())
                add(FindMyWorkHistoriesRes.Adapter())
                add(GetMyGiveUpPlanRes.Adapter())
                add(GiveUpMyOrderRes.Adapter())
                add(ListSubmittedOrdersRes.Adapter())
                add(ListMyOrdersRes.Adapter())
                add(ValidateAllowToPickUpRes.Adapter())
                add(GetOrderOverloadAndDeliveryGuideRes.Adapter())
                add(DriverLicenseCertificationRes.Adapter())
                add(GetDeliveredPhotoRes.Adapter())
                add(CheckQrPickupRes.Adapter())
                add(DeliveredPhotoLocationRequiredRes.Adapter())
                add(DeliveredPhotoLocationRes.Adapter())
                add(OrderRes.Adapter())
                add(DeliveredPhotoRequiredRes.Adapter())
                add(CheckNewAdjustmentSchedulersRes.Adapter())
                add(AgentInsuranceInfoRes.Adapter())
                add(AgentInsuranceStatusOfNationRes.Adapter())
                add(AgentInsuranceStatusOfResidenceRes.Adapter())
                add(CheckAlreadyUsedRes.Adapter())
                add(UnitRes.Adapter())
                add(TokenRes.Adapter())

            } }
        }
    }

    @Provides
    fun createRetrofit(
        config: ApiConfig,
		client: OkHttpClient,
        moshi: Moshi,
        errorHandler: ErrorHandler,
    ): Retrofit {
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, so
        // ApiConfig.baseUrl() must return one in that form or provisioning throws.
        return with(Retrofit.Builder()) {
            baseUrl(config.baseUrl())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            // As an added call adapter factory, the ErrorHandler is consulted for each service
            // method's return type before Retrofit's built-in adapters.
            addCallAdapterFactory(errorHandler)
			client(client)
            build()
        }
    }
    
    /**
     * Same base URL, Moshi converter and call adapter as createRetrofit; only the client differs,
     * so the two Retrofits behave alike apart from authentication.
     */
    @Provides
    @Named("auth")
    fun createAuthRetrofit(
        config: ApiConfig,
		authInterceptor: AuthInterceptor,
        client: OkHttpClient,
        moshi: Moshi,
        errorHandler: ErrorHandler,
    ): Retrofit {
        return with(Retrofit.Builder()) {
            baseUrl(config.baseUrl())
            addConverterFactory(MoshiConverterFactory.create(moshi))
            addCallAdapterFactory(errorHandler)
			// newBuilder copies the injected client's settings and shares its connection pool and
			// dispatcher, so adding the interceptor here leaves the shared client untouched and
			// the unqualified Retrofit without AuthInterceptor. Because the method is unscoped, a
			// new derived client is built whenever an auth Retrofit is provided.
			client(with(client.newBuilder()) {
				addInterceptor(authInterceptor)
				build()
			})
            build()
        }
    }

    /**
     * Every service in this module except PartnerAccountApi is created from the auth Retrofit, so
     * their requests pass through AuthInterceptor; Retrofit.create builds a proxy from the
     * interface's annotations.
     */
    @Provides
    fun createPartnerInfraService(@Named("auth") retrofit: Retrofit): PartnerApi {
        return retrofit.create(PartnerApi::class.java)
    }
    
    /**
     * Uses the unqualified Retrofit, so PartnerAccountApi requests are sent without
     * AuthInterceptor.
     */
    @Provides
    fun createPartnerInfraServiceWithoutAuth(retrofit: Retrofit): PartnerAccountApi {
        return retrofit.create(PartnerAccountApi::class.java)
    }

    @Provides
    fun createStatsInfraService(@Named("auth") retrofit: Retrofit): StatsInfraService {
        return retrofit.create(StatsInfraService::class.java)
    }
    
    @Provides
    fun createPromotionInfraService(@Named("auth") retrofit: Retrofit): PromotionApi {
        return retrofit.create(PromotionApi::class.java)
    }
    
    @Provides
    fun createPaymentInfraService(@Named("auth") retrofit: Retrofit): PaymentApi {
        return retrofit.create(PaymentApi::class.java)
    }
    
    @Provides
    fun createOrderInfraService(@Named("auth") retrofit: Retrofit): OrderApi {
        return retrofit.create(OrderApi::class.java)
    }

    /**
     * RetiredOrderApi has no accessor on LastmileApiComponent, so it is reachable only through
     * injection within that graph.
     */
    @Provides
    fun createOrderRegistrationInfraService(@Named("auth") retrofit: Retrofit): RetiredOrderApi {
        return retrofit.create(RetiredOrderApi::class.java)
    }

    /**
     * Provides AgentInsuranceApi, exposed on LastmileApiComponent as employmentInfraService.
     */
    @Provides
    fun createEmploymentInfraService(@Named("auth") retrofit: Retrofit): AgentInsuranceApi {
        return retrofit.create(AgentInsuranceApi::class.java)
    }

    /**
     * Like the other services here, a new proxy is created on every injection since the method is
     * unscoped.
     */
    @Provides
    fun createSafetyGuideInfraService(@Named("auth") retrofit: Retrofit): SafetyGuideApi {
        return retrofit.create(SafetyGuideApi::class.java)
    }
}
