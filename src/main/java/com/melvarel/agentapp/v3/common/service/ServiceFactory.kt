/*
 * Dagger module whose @Provides methods each build one service and, through @Singleton, hand out a
 * single instance per component. Dagger fills every parameter from other bindings, many provided
 * here, so creation follows the dependencies rather than the order of the methods; AccountManager,
 * RemoteConfig, AppPreferences and OrderApi feed several managers. Two providers choose an
 * implementation by Android API level, and some bind a concrete class under an interface type such
 * as AgentStatusPoller or TokenProvider.
 */
package com.melvarel.agentapp.v3.common.service

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import android.app.Application
import android.content.Context
import android.os.Build
import network.data.agent.AgentDataInfraService
import app.agent.api.PartnerAccountApi as AccountApi
import app.agent.api.AgentInsuranceApi
import app.agent.api.OrderApi as OrderInfraApi
import app.agent.api.PartnerApi
import app.agent.api.PaymentApi
import app.agent.api.PromotionApi
import app.agent.api.SafetyGuideApi
import app.agent.api.StatsInfraService
import app.agent.core.data.remote.infra.AgreementInfraService
import app.agent.core.data.remote.service.TokenProvider
import com.melvarel.agentapp.v3.base.AgentApplication
import com.melvarel.agentapp.v3.common.model.LocationProgress
import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker
import com.melvarel.agentapp.v3.common.service.api.abtest.TreatmentClient as TreatmentInfraService
import com.melvarel.agentapp.v3.common.service.imageupload.UploadApi
import com.melvarel.agentapp.v3.common.service.kicc.KiccLogger
import com.melvarel.agentapp.v3.common.service.kicc.KiccPaymentManager
import com.melvarel.agentapp.v3.common.service.kis.KisLogger
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentManager
import com.melvarel.agentapp.v3.common.service.migration.AccountOrderFeatureEnabledMigration
import com.melvarel.agentapp.v3.common.service.migration.OrderListItemOptionMigration
import com.melvarel.agentapp.v3.common.service.myorders.MyOrdersManager
import com.melvarel.agentapp.v3.common.service.order.SubmittedOrderManager
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker
import net.fenvinex.android.lastmile.common.common.service.LogSender
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.TtsService

/**
 * Creates the services used by the app and wires their dependencies.
 */
@Module
class ServiceFactory {

    /**
     * With no declared return type, the binding is keyed by whatever type
     * AccountAuthService.create returns, so changing that return type changes what injection sites
     * must ask for.
     */
    @Provides
    @Singleton
    fun createAccountAuthService(infraService: AccountApi) = AccountAuthService.create(infraService)

    @Provides
    @Singleton
    fun createMcashApi(infraService: PaymentApi) = McashApi.create(infraService)

    @Provides
    @Singleton
    fun createPromotionRepository(infraService: PromotionApi): PromotionRepository = PromotionRepository.create(infraService)

    @Provides
    @Singleton
    fun createRemoteConfig(context: Context, bus: com.squareup.otto.Bus): RemoteConfig = RemoteConfig.createRemoteConfig(context, bus)

    @Provides
    @Singleton
    fun createSafetyGuideSource(infraService: SafetyGuideApi): SafetyGuideSource = SafetyGuideSource.create(infraService)

    @Provides
    @Singleton
    fun createRsaEncryptor(context: Context): RsaEncryptor = RsaEncryptor.create(context)

    @Provides
    @Singleton
    fun createActivityApi(infraService: StatsInfraService) = ActivityApi.create(infraService)

    /**
     * Needs OrderApi and AppPreferences from providers further down; Dagger resolves them before
     * calling this, whatever their position in the file.
     */
    @Provides
    @Singleton
    fun createSubmittedOrderManager(
        accountManager: AccountManager,
        orderService: OrderApi,
        localConfig: AppPreferences,
        userInfo: UserInfo,
        remoteConfig: RemoteConfig,
        bus: com.squareup.otto.Bus,
        connectivityService: NetworkMonitor
    ): SubmittedOrderManager {
        return SubmittedOrderManager(
            accountManager,
            orderService,
            localConfig,
            userInfo,
            remoteConfig,
            bus,
            connectivityService
        )
    }

    @Provides
    @Singleton
    fun createTokenProvider(accountManager: AccountManager): TokenProvider = AccountTokenStore(accountManager)

    @Provides
    @Singleton
    fun createUserInfo(context: Context): UserInfo = UserInfo.create(context)

    @Provides
    @Singleton
    fun createVisionClientHolder(context: Context): VisionClientHolder = VisionClientHolder.VisionClientProvider(context)

    @Provides
    @Singleton
    fun createAbuseTracker(
        application: Application,
        accountManager: AccountManager,
        remoteConfig: RemoteConfig
    ): AbuseTracker {
        // AbuseTracker takes the Application binding rather than the Context binding used by most
        // other providers here.
        val abuseTracker = AbuseTracker(application, accountManager, remoteConfig)
        return abuseTracker
    }

    @Provides
    @Singleton
    fun createAccountManager(context: Context, bus: com.squareup.otto.Bus): AccountManager = AccountManager(context, bus)

    /**
     * The AgentStatusPoller passed in is the AgentManager built by createAgentStatusPoller.
     */
    @Provides
    @Singleton
    fun createAgentStateTracker(
        userInfo: UserInfo,
        agentManager: AgentStatusPoller,
        submittedOrderManager: SubmittedOrderManager,
        myOrderManager: MyOrdersManager
    ) = AgentStateTracker(userInfo, agentManager, submittedOrderManager, myOrderManager)

    /**
     * The AgentStateTracker from createAgentStateTracker is passed in as the logger's action data
     * store.
     */
    @Provides
    @Singleton
    fun createOrderActionLogger(
        actionDataStore: AgentStateTracker,
        agentDataInfraService: AgentDataInfraService,
        bus: com.squareup.otto.Bus,
        deviceIdProvider: DeviceIdProvider
    ) =
        OrderActionLogger(actionDataStore, agentDataInfraService, bus, deviceIdProvider)

    /**
     * Binds the concrete AgentManager under the AgentStatusPoller type, so injection sites must
     * ask for AgentStatusPoller; AgentManager itself has no binding in this module.
     */
    @Provides
    @Singleton
    fun createAgentStatusPoller(
        accountManager: AccountManager,
        connectivityService: NetworkMonitor,
        partnerService: AgentRepository,
        bus: com.squareup.otto.Bus
    ): AgentStatusPoller = AgentManager(accountManager, connectivityService, partnerService, bus)

    @Provides
    @Singleton
    fun createAgreementRepository(infraService: AgreementInfraService) = AgreementRepository.createRepository(infraService)

    @Provides
    @Singleton
    fun createBitmapCache() = BitmapCache()

    @Provides
    @Singleton
    fun createInsuranceService(employmentInsuranceInfraService: AgentInsuranceApi): InsuranceService =
        InsuranceService.create(employmentInsuranceInfraService)

    /**
     * dagger.Lazy defers building TreatmentService until its first get() call and then returns
     * that same instance, so creating ExperimentConfig does not yet create TreatmentService or its
     * TreatmentInfraService.
     */
    @Provides
    @Singleton
    fun createExperimentConfig(
        context: Context,
        bus: com.squareup.otto.Bus,
        accountManager: AccountManager,
        serviceProvider: dagger.Lazy<TreatmentService>
    ): ExperimentConfig = ExperimentConfig.createExperimentConfig(context, bus, accountManager, serviceProvider)

    @Provides
    @Singleton
    fun createTreatmentService(infraService: TreatmentInfraService) = TreatmentService.create(infraService)

    @Provides
    @Singleton
    fun createLocationMonitor(context: Context): AgentServiceContract {
        // GnssStatus needs API 24 (N): an API 23 device gets GpsStatusMonitor, while API 24 and
        // above get GnssStatusMonitor, and both are exposed only as AgentServiceContract.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            GpsStatusMonitor(context)
        } else {
            GnssStatusMonitor(context)
        }
    }

    @Provides
    @Singleton
    fun createImageUploader(infraService: UploadApi) = ImageUploader.create(infraService = infraService)

    @Provides
    @Singleton
    fun createKiccLogger(accountManager: AccountManager) = KiccLogger(accountManager)

    /**
     * The KICC manager uses McashApi and OrderApi from providers in this module, plus the
     * singleton KiccLogger.
     */
    @Provides
    @Singleton
    fun createKiccService(
        context: Context,
        kiccLogger: KiccLogger,
        paymentService: McashApi,
        orderService: OrderApi
    ) = KiccPaymentManager(context, kiccLogger, paymentService, orderService)

    @Provides
    @Singleton
    fun createKisLogger(context: Context, accountManager: AccountManager) = KisLogger(context, accountManager)

    /**
     * The KisLogger and KisPaymentCoordinator come from the neighbouring providers, so the payment
     * manager and the coordinator share one logger instance.
     */
    @Provides
    @Singleton
    fun createKisService(
        context: Context,
        remoteConfig: RemoteConfig,
        paymentService: McashApi,
        kisLogger: KisLogger,
        kisResponseReceiver: KisPaymentCoordinator
    ) = KisPaymentManager(context, remoteConfig, paymentService, kisLogger, kisResponseReceiver)

    @Provides
    @Singleton
    fun createKisResponseReceiver(
        context: Context,
        paymentService: McashApi,
        orderService: OrderApi,
        foregroundChecker: ForegroundChecker,
        kisLogger: KisLogger
    ) = KisPaymentCoordinator(context, paymentService, orderService, foregroundChecker, kisLogger)

    @Provides
    @Singleton
    fun createAppPreferences(context: Context, bus: com.squareup.otto.Bus): AppPreferences = AppPreferences.create(context, bus)

    @Provides
    @Singleton
    fun createLocationProgressCreator(userInfo: UserInfo): LocationProgressCreator =
        LocationProgressCreator(userInfo.lastLocationProgress()).apply {
            addListener(UserInfoProgressForwarder(userInfo))
        }

    // Passes every location progress update on to the user info
    private class UserInfoProgressForwarder(private val userInfo: UserInfo) : (LocationProgress) -> Unit {
        override fun invoke(it: LocationProgress) {
            userInfo.updateLocationProgress(it)
        }
    }

    @Provides
    @Singleton
    fun createMigrationRunner(application: AgentApplication, stringProvider: StringProvider) =
        LogSender.create(
            application,
            AccountOrderFeatureEnabledMigration.createPreferenceItem(stringProvider),
            OrderListItemOptionMigration.createPreferenceItem(stringProvider)
        )

    @Provides
    @Singleton
    fun createMyOrdersManager(
        accountManager: AccountManager,
        orderService: OrderApi,
        localConfig: AppPreferences,
        remoteConfig: RemoteConfig,
        bus: com.squareup.otto.Bus,
        connectivityService: NetworkMonitor
    ): MyOrdersManager {
        return MyOrdersManager(
            accountManager,
            orderService,
            localConfig,
            remoteConfig,
            bus,
            connectivityService
        )
    }

    @Provides
    @Singleton
    fun createNavigationLauncher(context: Context) = NavigationLauncher.createLauncher(context)

    @Provides
    @Singleton
    fun createNotificationGenerator(
        context: Context,
        accountManager: AccountManager,
        notificationService: NotificationService,
        textToSpeech: TtsService,
        localConfig: AppPreferences,
        bus: com.squareup.otto.Bus,
        foregroundChecker: ForegroundChecker
    ) =
        NotificationGenerator(
            context,
            accountManager,
            notificationService,
            textToSpeech,
            localConfig,
            bus,
            foregroundChecker
        )

    @Provides
    @Singleton
    fun createNotificationService(context: Context, bus: com.squareup.otto.Bus): NotificationService {
        // Notification channels exist from API 26 (O): below it BackgroundNotifier is bound, from
        // 26 on ChannelNotifier, and both are bound as NotificationService.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            BackgroundNotifier(context, bus)
        } else {
            ChannelNotifier(context, bus)
        }
    }

    @Provides
    @Singleton
    fun createOrderApi(infraService: OrderInfraApi, bus: com.squareup.otto.Bus) = OrderApi.create(infraService, bus)

    @Provides
    @Singleton
    fun createAgentRepository(infraService: PartnerApi, accountManager: AccountManager) =
        AgentRepository.create(infraService, accountManager)
}
