package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import dagger.android.AndroidInjector;

/**
 * Injects a DeliveryPhotoFragment; Builder creates one injector per fragment instance.
 */
public interface DeliveryPhotoComponent extends AndroidInjector<DeliveryPhotoFragment> {

    public interface Builder extends AndroidInjector.Factory<DeliveryPhotoFragment> {
    }
}
