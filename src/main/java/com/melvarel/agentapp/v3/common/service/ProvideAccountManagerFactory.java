/*
 * Supplies AccountManager from a Context and an EventBus through the module's
 * createAccountManager. The static provideAccountManager is the single place where creation and
 * the non-null check happen; get() only resolves the two providers before calling it.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import common.event.bus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAccountManagerFactory implements Factory<AccountManager> {
    private final ServiceFactory module;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> busProvider;

    public ProvideAccountManagerFactory(ServiceFactory module, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
    }

    @Override
    public AccountManager get() {
        // The context is resolved before the bus; if either provider throws, no AccountManager is
        // created.
        return provideAccountManager(module, contextProvider.get(), busProvider.get());
    }

    public static ProvideAccountManagerFactory create(ServiceFactory module, Provider<Context> contextProvider, Provider<EventBus> busProvider) {
        return new ProvideAccountManagerFactory(module, contextProvider, busProvider);
    }

    public static AccountManager provideAccountManager(ServiceFactory module, Context context, EventBus bus) {
        // A null result throws NullPointerException instead of reaching callers.
        return Preconditions.checkNotNull(module.createAccountManager(context, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
