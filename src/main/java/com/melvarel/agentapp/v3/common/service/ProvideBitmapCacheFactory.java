/*
 * Supplies BitmapCache straight from the module's no-argument createBitmapCache, with no other
 * inputs.
 */
package com.melvarel.agentapp.v3.common.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBitmapCacheFactory implements Factory<BitmapCache> {
    private final ServiceFactory module;

    public ProvideBitmapCacheFactory(ServiceFactory module) {
        this.module = module;
    }

    @Override
    public BitmapCache get() {
        // Each call invokes the module again; whether the same cache comes back depends on the
        // module.
        return provideBitmapCache(module);
    }

    public static ProvideBitmapCacheFactory create(ServiceFactory module) {
        return new ProvideBitmapCacheFactory(module);
    }

    public static BitmapCache provideBitmapCache(ServiceFactory module) {
        // A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.createBitmapCache(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
