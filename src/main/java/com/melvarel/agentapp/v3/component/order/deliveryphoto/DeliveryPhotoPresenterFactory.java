/*
 * Builds a new DeliveryPhotoStore from a Context on every get call; nothing is cached, so each
 * call yields a separate store.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliveryPhotoPresenterFactory implements Factory<DeliveryPhotoStore> {
    private final Provider<Context> contextProvider;

    public DeliveryPhotoPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DeliveryPhotoStore get() {
        // The Context is fetched from the provider on every call, not once in the constructor.
        return newInstance((Context) this.contextProvider.get());
    }

    public static DeliveryPhotoPresenterFactory create(Provider<Context> contextProvider) {
        return new DeliveryPhotoPresenterFactory(contextProvider);
    }

    /**
     * The static path builds the store directly when a Context is already in hand.
     */
    public static DeliveryPhotoStore newInstance(Context context) {
        return new DeliveryPhotoStore(context);
    }
}
