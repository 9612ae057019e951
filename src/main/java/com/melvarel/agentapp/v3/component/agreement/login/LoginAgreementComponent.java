/*
 * Dagger Android subcomponent that injects an AgreementLoginFragment, using the shared fragment
 * screen module plus a Fragment binding.
 */
package com.melvarel.agentapp.v3.component.agreement.login;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, LoginAgreementComponent.Bind.class})
public interface LoginAgreementComponent extends AndroidInjector<AgreementLoginFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AgreementLoginFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Requests for androidx Fragment resolve to this login agreement fragment.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(AgreementLoginFragment target);
    }
}
