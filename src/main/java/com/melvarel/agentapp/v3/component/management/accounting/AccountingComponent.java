package com.melvarel.agentapp.v3.component.management.accounting;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AccountingComponent extends AndroidInjector<AccountingFragment> {

    /**
     * Dagger builds the AccountingFragment injector through this factory, once per instance.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AccountingFragment> { }
}
