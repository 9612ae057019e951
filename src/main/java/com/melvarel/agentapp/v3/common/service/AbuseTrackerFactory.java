/*
 * Supplies AbuseTracker instances by resolving an Application, an AccountManager and a
 * RemoteConfig from their providers and handing them to the module's createAbuseTracker. get() is
 * the instance path and the static provideAbuseTracker is the shared step, so both paths enforce
 * the same non-null rule.
 */
package com.melvarel.agentapp.v3.common.service;

import android.app.Application;

import com.melvarel.agentapp.v3.common.service.abusetracker.AbuseTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AbuseTrackerFactory implements Factory<AbuseTracker> {
    private final ServiceFactory module;
    private final Provider<Application> applicationProvider;
    private final Provider<AccountManager> accountManagerProvider;
    /**
     * The providers are stored but not resolved, so each get() asks all three again and nothing is
     * cached in this class.
     */
    private final Provider<RemoteConfig> remoteConfigProvider;

    public AbuseTrackerFactory(ServiceFactory module, Provider<Application> applicationProvider, Provider<AccountManager> accountManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public AbuseTracker get() {
        // Java evaluates the arguments left to right, so the application is resolved first; if any
        // provider throws, the module is never called.
        return provideAbuseTracker(module, applicationProvider.get(), accountManagerProvider.get(), remoteConfigProvider.get());
    }

    public static AbuseTrackerFactory create(ServiceFactory module, Provider<Application> applicationProvider, Provider<AccountManager> accountManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        return new AbuseTrackerFactory(module, applicationProvider, accountManagerProvider, remoteConfigProvider);
    }

    public static AbuseTracker provideAbuseTracker(ServiceFactory module, Application context, AccountManager accountManager, RemoteConfig remoteConfig) {
        // A null from createAbuseTracker becomes a NullPointerException with the given message, so
        // callers never receive null.
        return Preconditions.checkNotNull(module.createAbuseTracker(context, accountManager, remoteConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
