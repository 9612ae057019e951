/*
 * Dagger subcomponent that field-injects an AccountingFragment using FragmentScreenModule and the
 * nested Bind module; its Builder is the dagger-android factory that makes one injector per
 * fragment instance.
 */
package com.melvarel.agentapp.v3.component.management.accounting;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, AccountingComponent.Bind.class})
public interface AccountingComponent extends AndroidInjector<AccountingFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AccountingFragment> {
    }

    @Module
    abstract class Bind {
        /**
         * Any binding in this subcomponent that asks for an androidx Fragment receives the
         * AccountingFragment being injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(AccountingFragment target);
    }
}
