/*
 * Dagger subcomponent that field-injects a PeriodSelectorDialog using FragmentScreenModule and the
 * nested Bind module, with Builder as its dagger-android factory.
 */
package com.melvarel.agentapp.v3.component.management.statistics.trend;

import dagger.Binds;
import dagger.Module;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent(modules = {com.melvarel.agentapp.v3.base.FragmentScreenModule.class, TrendComponent.Bind.class})
public interface TrendComponent extends AndroidInjector<PeriodSelectorDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PeriodSelectorDialog> {
    }

    @Module
    abstract class Bind {
        /**
         * Lets bindings here that need an androidx Fragment receive the PeriodSelectorDialog being
         * injected.
         */
        @Binds
        abstract androidx.fragment.app.Fragment target(PeriodSelectorDialog target);
    }
}
