/*
 * Sets up the injector for DeliveryPhotoFragment by combining the shared fragment screen module
 * with a binding that exposes the fragment as a plain androidx Fragment.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, DeliveryPhotoComponent.Bind.class})
public interface DeliveryPhotoComponent extends AndroidInjector<DeliveryPhotoFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DeliveryPhotoFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Any dependency in this scope that asks for a Fragment receives the DeliveryPhotoFragment
         * being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(DeliveryPhotoFragment target);
    }
}
