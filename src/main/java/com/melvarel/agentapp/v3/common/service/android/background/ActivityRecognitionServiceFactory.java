package com.melvarel.agentapp.v3.common.service.android.background;

/**
 * Supplies ActivityRecognitionService by delegating to
 * BackgroundServiceProvider.provideActivityTracker.
 */
public final class ActivityRecognitionServiceFactory implements h.c.c<ActivityRecognitionService> {
  private final BackgroundServiceProvider backgroundServiceProvider;

  private final k.a.a<BackgroundService> serviceProvider;

  private final k.a.a<g.i.b.b> eventBusProvider;

  public ActivityRecognitionServiceFactory(BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<g.i.b.b> eventBusProvider) {
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ActivityRecognitionService get() {
    // The module object is held directly and reused; the two handles are resolved on every get()
    // call.
    return provideActivityTracker(backgroundServiceProvider, serviceProvider.get(), eventBusProvider.get());
  }

  public static ActivityRecognitionServiceFactory create(
      BackgroundServiceProvider backgroundServiceProvider,
      k.a.a<BackgroundService> serviceProvider, k.a.a<g.i.b.b> eventBusProvider) {
    return new ActivityRecognitionServiceFactory(backgroundServiceProvider, serviceProvider, eventBusProvider);
  }

  /**
   * Static form usable without a factory; takes already resolved values and returns what the
   * module method yields.
   */
  public static ActivityRecognitionService provideActivityTracker(
      BackgroundServiceProvider backgroundServiceProvider, BackgroundService service,
      g.i.b.b eventBus) {
    ActivityRecognitionService instance = backgroundServiceProvider.provideActivityTracker(service, eventBus);
    h.c.e_2.c(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
