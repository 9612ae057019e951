/*
 * Declares the Dagger subcomponent that injects a PaymentHistoryFragment. It installs only
 * FragmentScreenModule and Bind, with no list or time modules.
 */
package com.melvarel.agentapp.v3.component.paymenthistory;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, PaymentHistorySubcomponent.Bind.class})
public interface PaymentHistorySubcomponent extends AndroidInjector<PaymentHistoryFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PaymentHistoryFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Exposes the fragment being injected as the androidx Fragment for this subcomponent's
         * bindings.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(PaymentHistoryFragment target);
    }
}
