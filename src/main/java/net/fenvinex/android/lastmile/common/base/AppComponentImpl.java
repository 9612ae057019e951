/*
 * Dagger-style component that wires the app's shared services from five inputs and hands them out
 * through the CommonComponentProvider getters. The nested builder collects the inputs, supplies a
 * default ServiceModule and rejects missing ones, and the private constructor then runs initialize
 * once. initialize wraps each lookup on NetworkModule, ApplicationComponent, ActivityModule and
 * ServiceDependencies in a small null-checking Provider and feeds these into module factories.
 * Eight getters read DoubleCheck-wrapped providers, so each returns one shared instance;
 * getResourceProvider instead builds a new MapWorkerFactory keyed by worker class.
 */
package net.fenvinex.android.lastmile.common.base;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import network.data.common.CommonDataInfraService;
import network.data.common.ActivityModule;
import app.agent.core.data.remote.infra.AgreementInfraService;
import app.core.data.remote.network.di.Client;
import app.agent.core.data.remote.network.NetworkModule;
import app.agent.core.data.remote.infra.PushInfraService;
import app.core.data.remote.network.di.SettingsRepository;

import net.fenvinex.android.architecture.core.ApplicationComponent;
import net.fenvinex.android.lastmile.common.common.service.AuthModule;
import net.fenvinex.android.lastmile.common.common.service.AuthService;
import net.fenvinex.android.lastmile.common.common.service.AuthServiceModule;
import net.fenvinex.android.lastmile.common.common.service.ClientModule;
import net.fenvinex.android.lastmile.common.common.service.DataSource;
import net.fenvinex.android.lastmile.common.common.service.DeviceModule;
import net.fenvinex.android.lastmile.common.common.service.DndWarningController;
import net.fenvinex.android.lastmile.common.common.service.ForegroundChecker;
import net.fenvinex.android.lastmile.common.common.service.ForegroundModule;
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor;
import net.fenvinex.android.lastmile.common.common.service.NotificationService;
import net.fenvinex.android.lastmile.common.common.service.PushInfraModule;
import net.fenvinex.android.lastmile.common.common.service.RemoteConfigService;
import net.fenvinex.android.lastmile.common.common.service.RemoteDataModule;
import net.fenvinex.android.lastmile.common.common.service.RepositoryModule;
import net.fenvinex.android.lastmile.common.common.service.ServiceModule;
import net.fenvinex.android.lastmile.common.common.service.SessionModule;
import net.fenvinex.android.lastmile.common.common.service.StringProvider;
import net.fenvinex.android.lastmile.common.common.service.SyncServiceModule;
import net.fenvinex.android.lastmile.common.common.service.TtsService;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingModule;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingWorker;
import net.fenvinex.android.lastmile.common.common.service.android.MetaLoggingWorkerProvider;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigModule;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorker;
import net.fenvinex.android.lastmile.common.common.service.android.RemoteConfigSyncWorkerProvider;
import net.fenvinex.android.lastmile.common.common.service.android.TopicSubscriptionWorker;
import net.fenvinex.android.lastmile.common.common.service.android.WorkerBindings;
import net.fenvinex.android.network.lastmile.common.UserInfraService;

public final class AppComponentImpl implements AppComponent {
  /**
   * Every provider field is assigned only in initialize, which the constructor calls exactly once.
   */
  private Provider<PushInfraService> repositoryProvider;

  private Provider<AgreementInfraService> analyticsProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<SettingsRepository> settingsProvider;

  private Provider<NotificationService> notificationProvider;

  private Provider<Client> clientProvider;

  private Provider<DataSource> dataSourceProvider;

  private Provider<UserInfraService> userInfraProvider;

  private Provider<ForegroundChecker> foregroundCheckerProvider;

  private Provider<Context> contextProvider;

  private Provider<TtsService> ttsServiceProvider;

  private Provider<DndWarningController> sessionServiceProvider;

  private Provider<NetworkMonitor> deviceInfoProvider;

  private Provider<StringProvider> syncServiceProvider;

  /**
   * Calls ActivityModule.provideActivity on each get(); its only consumer is the MetaLoggingModule
   * worker provider.
   */
  private Provider<CommonDataInfraService> activityProviderDelegate;

  private Provider<MetaLoggingWorkerProvider> metaLoggingWorkerProvider;

  private Provider<RemoteConfigService> remoteConfigServiceProvider;

  private Provider<RemoteConfigSyncWorkerProvider> remoteConfigSyncWorkerProvider;

  private AppComponentImpl(ServiceModule serviceModuleArg,
      ApplicationComponent applicationComponentArg, NetworkModule networkModuleArg,
      ActivityModule activityModuleArg, ServiceDependencies serviceDependenciesArg) {

    initialize(serviceModuleArg, applicationComponentArg, networkModuleArg, activityModuleArg, serviceDependenciesArg);

  }

  /**
   * The only way to get a component, since the constructor is private; each call returns a new,
   * empty builder.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new three-entry map on each call, in the order MetaLoggingWorker,
   * RemoteConfigSyncWorker, TopicSubscriptionWorker; ImmutableMap keeps this insertion order, and
   * MapWorkerFactory searches in it. The raw (Provider) casts let providers declared with other
   * types sit under Provider<WorkerCreator>, and their get() results are used as WorkerCreator
   * when a worker is built.
   */
  private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactoryMap() {
    return ImmutableMap.<Class<? extends ListenableWorker>, Provider<WorkerCreator>>of(MetaLoggingWorker.class, (Provider) metaLoggingWorkerProvider, RemoteConfigSyncWorker.class, (Provider) remoteConfigSyncWorkerProvider, TopicSubscriptionWorker.class, (Provider) WorkerBindings.create());
  }

  /**
   * Order matters: each provider is assigned before any factory that receives it, such as
   * contextProvider before the four Context-based modules and foregroundCheckerProvider before
   * SessionModule. Moving a create call above its inputs would pass it null.
   */
  private void initialize(final ServiceModule serviceModuleArg,
      final ApplicationComponent applicationComponentArg,
      final NetworkModule networkModuleArg, final ActivityModule activityModuleArg,
      final ServiceDependencies serviceDependenciesArg) {
    this.repositoryProvider = new RepositoryProvider(networkModuleArg);
    DoubleCheck.provider(PushInfraModule.create(serviceModuleArg, this.repositoryProvider));
    this.analyticsProvider = new AnalyticsProvider(networkModuleArg);
    // DoubleCheck.provider memoizes: the first get() calls the wrapped factory, every later get()
    // returns that same object, and double-checked locking covers concurrent first calls.
    this.authServiceProvider = DoubleCheck.provider(AuthModule.create(serviceModuleArg, this.analyticsProvider));
    // The network-backed adapters call NetworkModule again on every get(). The module-built
    // providers are passed through DoubleCheck.provider before being stored.
    this.settingsProvider = new SettingsProvider(networkModuleArg);
    this.notificationProvider = DoubleCheck.provider(AuthServiceModule.create(serviceModuleArg, this.settingsProvider));
    this.clientProvider = new ClientProvider(networkModuleArg);
    this.dataSourceProvider = DoubleCheck.provider(ClientModule.create(serviceModuleArg, this.clientProvider));
    this.userInfraProvider = new UserInfraServiceProvider(networkModuleArg);
    DoubleCheck.provider(RemoteDataModule.create(serviceModuleArg, this.userInfraProvider));
    this.foregroundCheckerProvider = DoubleCheck.provider(ForegroundModule.create(serviceModuleArg));
    // Not memoized, so each of the four modules below that uses it can trigger its own
    // provideContext call.
    this.contextProvider = new ApplicationContextProvider(applicationComponentArg);
    this.ttsServiceProvider = DoubleCheck.provider(RepositoryModule.create(serviceModuleArg, this.contextProvider));
    // SessionModule receives the same memoized foregroundCheckerProvider that backs
    // getForegroundChecker.
    this.sessionServiceProvider = DoubleCheck.provider(SessionModule.create(serviceModuleArg, this.contextProvider, this.foregroundCheckerProvider));
    this.deviceInfoProvider = DoubleCheck.provider(DeviceModule.create(serviceModuleArg, this.contextProvider));
    this.syncServiceProvider = DoubleCheck.provider(SyncServiceModule.create(serviceModuleArg, this.contextProvider));
    this.activityProviderDelegate = new ActivityProvider(activityModuleArg);
    // Stored as created, without the DoubleCheck.provider step used for the service providers above.
    this.metaLoggingWorkerProvider = MetaLoggingModule.create(this.activityProviderDelegate);
    // Calls ServiceDependencies.sharedService on each get(); RemoteConfigModule builds the
    // provider for the RemoteConfigSyncWorker entry from it.
    this.remoteConfigServiceProvider = new RemoteConfigServiceProvider(serviceDependenciesArg);
    this.remoteConfigSyncWorkerProvider = RemoteConfigModule.create(this.remoteConfigServiceProvider);

  }

  /**
   * This getter and the others below, apart from getResourceProvider, read a DoubleCheck-wrapped
   * provider. Repeated calls on one component therefore return the same object, and the first call
   * builds it together with whatever it requests.
   */
  @Override
  public AuthService getPreferences() {
    return authServiceProvider.get();
  }

  @Override
  public DndWarningController getAuthService() {
    return sessionServiceProvider.get();
  }

  @Override
  public ForegroundChecker getForegroundChecker() {
    return foregroundCheckerProvider.get();
  }

  @Override
  public NetworkMonitor getDeviceInfo() {
    return deviceInfoProvider.get();
  }

  /**
   * A new factory and map on each call. The MetaLogging and RemoteConfigSync entries reuse this
   * component's providers, while the TopicSubscriptionWorker entry comes from a fresh
   * WorkerBindings.create().
   */
  @Override
  public MapWorkerFactory getResourceProvider() {
    return new MapWorkerFactory(workerFactoryMap());
  }

  @Override
  public DataSource getNetworkChecker() {
    return dataSourceProvider.get();
  }

  @Override
  public TtsService getRouter() {
    return ttsServiceProvider.get();
  }

  @Override
  public StringProvider getClock() {
    return syncServiceProvider.get();
  }

  @Override
  public NotificationService getLocationProvider() {
    return notificationProvider.get();
  }

  /**
   * Adapts ServiceDependencies to Provider with no caching: sharedService runs on every get(), and
   * a null result makes checkNotNull throw NullPointerException with this message. The five
   * adapters below follow the same pattern for their own source method.
   */
  private static class RemoteConfigServiceProvider implements Provider<RemoteConfigService> {
    private final ServiceDependencies serviceDependencies;

    RemoteConfigServiceProvider(ServiceDependencies serviceDependencies) {
      this.serviceDependencies = serviceDependencies;
    }

    @Override
    public RemoteConfigService get() {
      RemoteConfigService remoteConfigService = serviceDependencies.sharedService();
      Preconditions.checkNotNull(remoteConfigService, "Cannot return null from a non-@Nullable component method");
      return remoteConfigService;
    }
  }

  private static class ActivityProvider implements Provider<CommonDataInfraService> {
    private final ActivityModule activityModule;

    ActivityProvider(ActivityModule activityModule) {
      this.activityModule = activityModule;
    }

    @Override
    public CommonDataInfraService get() {
      CommonDataInfraService activity = activityModule.provideActivity();
      Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable component method");
      return activity;
    }
  }

  private static class ApplicationContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ApplicationContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      Context context = applicationComponent.provideContext();
      Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
      return context;
    }
  }

  private static class UserInfraServiceProvider implements Provider<UserInfraService> {
    private final NetworkModule networkModule;

    UserInfraServiceProvider(NetworkModule networkModule) {
      this.networkModule = networkModule;
    }

    @Override
    public UserInfraService get() {
      UserInfraService userInfraService = networkModule.provideUserInfraService();
      Preconditions.checkNotNull(userInfraService, "Cannot return null from a non-@Nullable component method");
      return userInfraService;
    }
  }

  private static class ClientProvider implements Provider<Client> {
    private final NetworkModule networkModule;

    ClientProvider(NetworkModule networkModule) {
      this.networkModule = networkModule;
    }

    @Override
    public Client get() {
      Client client = networkModule.provideClient();
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable component method");
      return client;
    }
  }

  private static class SettingsProvider implements Provider<SettingsRepository> {
    private final NetworkModule networkModule;

    SettingsProvider(NetworkModule networkModule) {
      this.networkModule = networkModule;
    }

    @Override
    public SettingsRepository get() {
      SettingsRepository settingsRepository = networkModule.provideSettingsRepository();
      Preconditions.checkNotNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
      return settingsRepository;
    }
  }

  private static class AnalyticsProvider implements Provider<AgreementInfraService> {
    private final NetworkModule networkModule;

    AnalyticsProvider(NetworkModule networkModule) {
      this.networkModule = networkModule;
    }

    @Override
    public AgreementInfraService get() {
      AgreementInfraService analytics = networkModule.provideAnalytics();
      Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable component method");
      return analytics;
    }
  }

  private static class RepositoryProvider implements Provider<PushInfraService> {
    private final NetworkModule networkModule;

    RepositoryProvider(NetworkModule networkModule) {
      this.networkModule = networkModule;
    }

    @Override
    public PushInfraService get() {
      PushInfraService pushInfraService = networkModule.providePushInfraService();
      Preconditions.checkNotNull(pushInfraService, "Cannot return null from a non-@Nullable component method");
      return pushInfraService;
    }
  }

  /**
   * Collects the five inputs for AppComponentImpl. Each setter rejects null at once with
   * NullPointerException, and a repeated call keeps the last value. serviceModule has no setter,
   * so build supplies it.
   */
  public static final class AppComponentBuilder {
    private ServiceModule serviceModule;

    private ApplicationComponent applicationComponent;

    private NetworkModule networkModule;

    private ActivityModule activityModule;

    private ServiceDependencies serviceDependencies;

    private AppComponentBuilder() {
    }

    public AppComponent build() {
      // The first build stores the new ServiceModule in the builder, so later builds from the same
      // builder share it, though each build returns a new component.
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // Only serviceModule gets a default. The other four are handed with their class to Preconditions.checkBuilderRequirement
      // before construction.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(serviceDependencies, ServiceDependencies.class);
      // Reached only after all four checks pass; otherwise checkBuilderRequirement throws
      // IllegalStateException naming the first missing class.
      return new AppComponentImpl(serviceModule, applicationComponent, networkModule, activityModule, serviceDependencies);
    }

    public AppComponentBuilder applicationModule(
        ApplicationComponent applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      this.applicationComponent = applicationModule;
      return this;
    }

    public AppComponentBuilder activityModule(
        ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    public AppComponentBuilder networkModule(
        NetworkModule networkModule) {
      Preconditions.checkNotNull(networkModule);
      this.networkModule = networkModule;
      return this;
    }

    public AppComponentBuilder serviceDependencies(
        ServiceDependencies serviceDependencies) {
      Preconditions.checkNotNull(serviceDependencies);
      this.serviceDependencies = serviceDependencies;
      return this;
    }
  }
}
