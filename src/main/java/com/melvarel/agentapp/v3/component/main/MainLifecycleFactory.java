/*
 * Each get call reads the activity provider and asks MainModule.provideLifecycleProvider for a
 * lifecycle provider built from that activity.
 */
package com.melvarel.agentapp.v3.component.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Derives the LifecycleProvider<Lifecycle.Event> value from MainActivity. ExtraHandlerFactory
 * consumes this type.
 */
public final class MainLifecycleFactory implements Factory<com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event>> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainLifecycleFactory(MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> get() {
    // The module is called again on every get, with no caching in this class.
    return provideLifecycle(module, activityProvider.get());
  }

  /**
   * A static equivalent of the constructor. It stores the module and the activity provider without
   * resolving them.
   */
  public static MainLifecycleFactory create(MainModule module,
      Provider<MainActivity> activityProvider) {
    return new MainLifecycleFactory(module, activityProvider);
  }

  public static com.trello.rxlifecycle3.LifecycleProvider<androidx.lifecycle.Lifecycle.Event> provideLifecycle(MainModule instance, MainActivity activity) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLifecycleProvider(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
