/*
 * Dagger Android subcomponent that injects an InformedAgreementDetailFragment. It combines the
 * shared fragment screen module with a binding that exposes the fragment as a plain Fragment.
 */
package com.melvarel.agentapp.v3.component.agreement.informeddetail;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, InformedAgreementDetailComponent.Bind.class})
public interface InformedAgreementDetailComponent extends AndroidInjector<InformedAgreementDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<InformedAgreementDetailFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Any dependency that asks for androidx Fragment gets the fragment instance this injector
         * was created for.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(InformedAgreementDetailFragment target);
    }
}
