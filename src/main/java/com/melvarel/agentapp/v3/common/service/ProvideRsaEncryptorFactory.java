/*
 * Supplies RsaEncryptor by resolving a Context and passing it to the module's createRsaEncryptor,
 * with a null result rejected.
 */
package com.melvarel.agentapp.v3.common.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRsaEncryptorFactory implements Factory<RsaEncryptor> {
    private final ServiceFactory module;
    /**
     * The only dependency besides the module.
     */
    private final Provider<Context> contextProvider;

    public ProvideRsaEncryptorFactory(ServiceFactory module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RsaEncryptor get() {
        // The context is resolved on each call and the module is invoked every time; this class
        // caches nothing.
        return provideRsaEncryptor(module, contextProvider.get());
    }

    public static ProvideRsaEncryptorFactory create(ServiceFactory module, Provider<Context> contextProvider) {
        return new ProvideRsaEncryptorFactory(module, contextProvider);
    }

    public static RsaEncryptor provideRsaEncryptor(ServiceFactory module, Context context) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(module.createRsaEncryptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
